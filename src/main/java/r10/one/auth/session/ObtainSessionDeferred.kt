/*
 * Runs a caller-supplied suspend block that yields a Session under a 30-second limit, and reports
 * an expiry as a TimeoutError with code IDTO0007 that carries the cancellation as its cause.
 */
package r10.one.auth.session

import kotlinx.coroutines.TimeoutCancellationException

import kotlinx.coroutines.withTimeout

import r10.one.auth.ErrorCode
import r10.one.auth.Session
import r10.one.auth.TimeoutError

@PublishedApi
internal class ObtainSessionDeferred(
        private val container: SessionContainer,
        private val block: suspend () -> Session
) {
    suspend operator fun invoke(): Session {
        try {
            return withTimeout(30000L) {
                block()
            }
        } catch (timeoutCancellationException: TimeoutCancellationException) {
            // Only the timeout's own cancellation is rewrapped here; any other exception from the
            // block passes through unchanged.
            throw TimeoutError(
                    code = ErrorCode.IDTO0007,
                    message = "The set timeout for this function has run out",
                    cause = timeoutCancellationException
            )
        }
    }


}
