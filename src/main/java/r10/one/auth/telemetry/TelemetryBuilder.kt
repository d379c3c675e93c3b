/*
 * Collects a handler and a sensitive-data flag, optionally copied from an existing Telemetry.
 * build calls simpleJsonTracer when a handler is set and otherwise falls back to internal tracing.
 */
package r10.one.auth.telemetry

class TelemetryBuilder(
    blueprint: Telemetry? = null,
) {
    var handler: ((String) -> Unit)? = null
    var includeSensitiveData: Boolean = false

    init {
        blueprint?.let {
            includeSensitiveData = it.includeSensitiveData
            handler = it.handler
        }
    }

    internal fun build(): TelemetryTracer =
        handler?.let { handler ->
            TelemetryTracer.simpleJsonTracer(includeSensitiveData, handler = handler)
        } ?: TelemetryTracer.internalTracing()
}
