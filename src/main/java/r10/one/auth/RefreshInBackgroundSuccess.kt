/*
 * Wraps a telemetry span as a Unit callback that calls endWithOk on it.
 */
package r10.one.auth

import r10.one.auth.telemetry.endWithOk
import io.opentelemetry.api.trace.Span as TelemetrySpan

internal class RefreshInBackgroundSuccess(
    private val span: TelemetrySpan,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        span.endWithOk()
    }
}
