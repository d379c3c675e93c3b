/*
 * Wraps a telemetry span as a Throwable handler that passes each failure to traceException.
 */
package r10.one.auth

import r10.one.auth.telemetry.traceException
import io.opentelemetry.api.trace.Span as TelemetrySpan

internal class RefreshInBackgroundError(
    private val span: TelemetrySpan,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        traceException(it, span)
    }
}
