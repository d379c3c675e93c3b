/*
 * Starts a session request on the container's client as an async job in the caller's scope, and
 * publishes that job as the container's in-flight request while it runs. The result is then stored
 * as the current session. The request is bounded at 30 seconds, and a timeout becomes a
 * TimeoutError.
 */
package r10.one.auth.session

import kotlinx.coroutines.TimeoutCancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

import r10.one.auth.ErrorCode
import r10.one.auth.Session
import r10.one.auth.SessionRequest
import r10.one.auth.TimeoutError

@PublishedApi
internal class ObtainWithMediation(
        private val container: SessionContainer,
        private val sessionRequest: SessionRequest
) {
    suspend operator fun invoke(scope: CoroutineScope): Session {
        // The Deferred exists before it is stored, so the in-flight slot always refers to a job
        // already started in the caller's scope.
        val deferredSession = scope.async {
            try {
                withTimeout(30000L) {
                    container.client.session(sessionRequest)
                }
            } catch (timeoutCancellationException: TimeoutCancellationException) {
                throw TimeoutError(
                        code = ErrorCode.IDTO0007,
                        message = "The set timeout for this function has run out",
                        cause = timeoutCancellationException
                )
            }
        }
        container.inFlightSessionRequest = deferredSession
        // The in-flight slot is cleared whether or not await succeeds, and before
        // currentSession is set.
        val session = try {
            deferredSession.await()
        } finally {
            container.inFlightSessionRequest = null
        }
        // This is reached only after a successful await, so a failed or timed-out request leaves
        // currentSession as it was.
        container.currentSession = session
        return session

    }

}
