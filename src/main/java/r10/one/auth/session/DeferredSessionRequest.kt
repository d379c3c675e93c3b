/*
 * Runs a session-producing block as a deferred in the given scope, exposing it on the shared
 * container only while pending, and stores a successful result as the container's current session.
 */
package r10.one.auth.session

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import r10.one.auth.ErrorCode
import r10.one.auth.Session
import r10.one.auth.TimeoutError

internal class DeferredSessionRequest(
    private val container: SessionContainer,
    private val block: suspend () -> Session,
) {
    suspend fun run(scope: CoroutineScope): Session {
        val await = scope.async {
            try {
                // A block still running after 30,000 ms is cancelled, and the timeout is rethrown
                // as TimeoutError IDTO0007 carrying the original exception.
                withTimeout(30_000L) {
                    block()
                }
            } catch (ex: TimeoutCancellationException) {
                throw TimeoutError(
                    ErrorCode.IDTO0007,
                    "The set timeout for this function has run out",
                    ex,
                )
            }
        }
        container.inFlightSessionRequest = await
        // Cleared whether or not the await succeeds, so a failed request is not rejoined.
        val session = try {
            await.await()
        } finally {
            container.inFlightSessionRequest = null
        }
        // Reached only on success, so a failure or timeout leaves currentSession unchanged.
        container.currentSession = session
        return session
    }
}
