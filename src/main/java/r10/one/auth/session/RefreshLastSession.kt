/*
 * Refreshes a previously obtained session within a 30-second limit if a refresh is needed, and
 * returns that same session object, ending the telemetry span as OK on success. An
 * InvalidSessionError from the refresh becomes a MediationRequiredError with code IDMR0008, logged
 * to the span, saying login is required. A timeout becomes a TimeoutError.
 */
package r10.one.auth.session

import kotlinx.coroutines.TimeoutCancellationException

import kotlinx.coroutines.withTimeout

import r10.one.auth.ErrorCode
import r10.one.auth.InvalidSessionError
import r10.one.auth.MediationRequiredError
import r10.one.auth.Session
import r10.one.auth.TimeoutError
import r10.one.auth.internal.refreshIntelligently
import r10.one.auth.telemetry.endWithOk
import r10.one.auth.telemetry.logToSpan
import io.opentelemetry.api.trace.Span as TelemetrySpan


@PublishedApi
internal class RefreshLastSession(
        private val container: SessionContainer,
        private val lastSession: Session,
        private val span: TelemetrySpan
) {
    suspend operator fun invoke(): Session {
        try {
            return withTimeout(30000L) {

                try {
                    //refresh session if needed
                    lastSession.refreshIntelligently()
                    span.endWithOk()
                    // The value returned is lastSession itself; any result of refreshIntelligently
                    // is not used.
                    lastSession
                } catch (invalidSession: InvalidSessionError) {
                    throw MediationRequiredError(
                            code = ErrorCode.IDMR0008,
                            message = "Session could not be refreshed automatically, login required"
                    ).logToSpan(span)
                }
            }
        } catch (timeoutCancellationException: TimeoutCancellationException) {
            // On this path the span is neither ended nor logged to.
            throw TimeoutError(
                    code = ErrorCode.IDTO0007,
                    message = "The set timeout for this function has run out",
                    cause = timeoutCancellationException
            )
        }

    }


}
