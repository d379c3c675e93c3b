/*
 * Turns a pending session into a live session while the telemetry span is current. run makes the
 * span current and calls attempt, which loops over connect. A successful connect stores the
 * session in the shared container and marks the span OK. A mediation error goes straight to
 * mediateAgain and ends the loop. A user-presence error triggers one presence request and then
 * another pass through the loop.
 */
package r10.one.auth.session

import r10.one.auth.MediationRequiredError
import r10.one.auth.PendingSession
import r10.one.auth.Session
import r10.one.auth.UserPresenceRequiredError
import r10.one.auth.telemetry.logToSpan
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus


internal class ActualizeSessionBlock(
    private val span: TelemetrySpan,
    private val container: SessionContainer,
    private val pendingSession: PendingSession,
    private val wrapper: SessionContainer.MediationWrapper,
) {

    suspend fun run(): Session {
        val scope = span.makeCurrent()
        // use closes the scope even when attempt throws, so the span is current only for this
        // call.
        return scope.use { attempt() }
    }

    /**
     * Turns the pending session into a session. If user presence is required, it is
     * requested once and the attempt is repeated; if mediation is required, mediation
     * is retried when the wrapper still allows it.
     */
    private suspend fun attempt(): Session {
        // The flag caps presence requests at one; a second UserPresenceRequiredError is logged and
        // rethrown.
        var presenceRequested = false
        while (true) {
            return try {
                connect()
            } catch (e: MediationRequiredError) {
                // Returning inside the catch leaves the loop, so a mediation error never leads to
                // another connect here.
                return mediateAgain(e)
            } catch (e: UserPresenceRequiredError) {
                // Also rethrows at once when the container has no userPresenceMethod.
                if (container.userPresenceMethod == null || presenceRequested) {
                    span.addEvent("flowUserPresenceAlreadyTried")
                    throw e.logToSpan(span)
                }
                span.addEvent("flowUserPresenceRequired")
                wrapper.requestUserPresence()
                presenceRequested = true
                continue
            }
        }
    }

    private suspend fun connect(): Session {
        return container.client.session(pendingSession).also {
            // currentSession is replaced only when the client returns a session; on any error it
            // keeps its old value.
            container.currentSession = it
            span.setStatus(SpanStatus.OK)
        }
    }

    private suspend fun mediateAgain(e: MediationRequiredError): Session {
        return if (wrapper.retryMediation) {
            wrapper.doNotRetryMediationAgain().obtainInteractiveSession()
        } else {
            throw e.logToSpan(span)
        }
    }
}
