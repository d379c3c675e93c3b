package r10.one.auth.telemetry

import unnamed.TraceRequestData
import unnamed.ValueSetter

internal object KtorPropagatorSetter : ValueSetter<TraceRequestData> {
    /**
     * A null carrier is ignored.
     */
    override operator fun set(carrier: TraceRequestData?, key: String, value: String) {
        carrier?.headers?.set(key, value)
    }
}
