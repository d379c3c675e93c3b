/*
 * Lets a propagator write trace fields as HTTP headers on a Ktor request builder, replacing any
 * existing header with that name.
 */
package r10.one.auth.telemetry

import io.ktor.client.request.HttpRequestBuilder as TraceRequestData
import io.opentelemetry.context.propagation.TextMapSetter as ValueSetter

internal object KtorPropagatorSetter : ValueSetter<TraceRequestData> {
    override operator fun set(carrier: TraceRequestData?, key: String, value: String) {
        carrier?.headers?.set(key, value)
    }
}
