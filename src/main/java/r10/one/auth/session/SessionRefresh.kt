package r10.one.auth.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import r10.one.auth.Session
import io.opentelemetry.api.trace.Span as TelemetrySpan


/**
 * Requests a new session to replace [lastSession] and stores it as the container's current session.
 * While the request runs, it is kept in [SessionContainer.inFlightSessionRequest].
 *
 * @param [container] - the [SessionContainer] that holds the session
 * @param [lastSession] - the session to be replaced
 * @param [span] - the span the request is traced in
 *
 * @return the newly obtained session
 */
internal suspend fun CoroutineScope.refreshSession(
    container: SessionContainer,
    lastSession: Session,
    span: TelemetrySpan
): Session {
    // Runs as a child of the caller's scope, so a failure here cancels that scope.
    val deferred = async {
        RefreshLastSession(container, lastSession, span)()
    }.also {
        // Stored before awaiting, so the pending request is reachable through the container while
        // it runs.
        container.inFlightSessionRequest = it
    }
    return deferred.await().also {
        // clear the in-flight request and cache the new session
        container.inFlightSessionRequest = null
        container.currentSession = it
    }
}
