/*
 * Holds a single global span listener; register replaces any earlier one, and the exporter calls
 * it for each batch.
 */
package r10.one.auth.telemetry

import io.opentelemetry.sdk.trace.data.SpanData

@InternalApi
object OTelTracer {
    var traceListener: ((Collection<SpanData>) -> Unit)? = null

    fun register(listener: (spans: Collection<SpanData>) -> Unit) {
        traceListener = listener
    }
}
