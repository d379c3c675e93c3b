package r10.one.auth

import r10.one.auth.telemetry.traceException
import unnamed.TelemetrySpan

/**
 * Background refresh failure callback: records the throwable on the span, nothing rethrown.
 */
internal class RefreshInBackgroundError(
    private val span: TelemetrySpan,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        traceException(it, span)
    }
}
