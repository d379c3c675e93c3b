/*
 * Runs interactive mediation for an activity and waits for the result. A mediation-response
 * listener is registered first, and its pending intent is passed in the options given to the
 * client on the main thread. The awaited response decides the outcome. A failure is logged and
 * thrown, and a guest-login failure first invalidates the current session. A success is actualized
 * through the wrapper.
 */
package r10.one.auth.session

import androidx.fragment.app.FragmentActivity

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import r10.one.auth.ErrorCode
import r10.one.auth.GuestLoginError
import r10.one.auth.Session
import r10.one.auth.UserCancelledError
import r10.one.auth.telemetry.logToSpan
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus


internal class InteractiveSessionBlock(
    private val callingActivity: FragmentActivity,
    private val wrapper: SessionContainer.MediationWrapper,
    private val otelContext: CoroutineContext,
    private val span: TelemetrySpan,
    private val container: SessionContainer,
) {
    suspend fun run(): Session {
        // The promise has to exist before the options are built, because they carry its pending
        // intent.
        val promise = MediationResponseService.listenForMediationResponse(callingActivity)
        val options = wrapper.mediation.toOptions(promise.pendingIntent)
        // otelContext is joined to the main dispatcher so the client call keeps the telemetry
        // context.
        withContext(Dispatchers.Main + otelContext) {
            container.client.session(wrapper.request, callingActivity, options)
        }

        val response = try {
            promise.result.await()
        } catch (e: CancellationException) {
            // A cancelled wait is turned into UserCancelledError so callers see the user quitting
            // rather than a bare cancellation.
            throw UserCancelledError(
                ErrorCode.IDUC0002,
                "User quit in the middle of the browser authentication process",
                e,
            ).logToSpan(span)
        } finally {
            // Runs the resume strategy whether the wait succeeds, fails or is cancelled.
            wrapper.mediation.resumeStrategy.invoke(callingActivity)
        }

        val session = when (response) {
            is MediationFailed -> {
                if (response.error is GuestLoginError) {
                    // Does nothing when no session is current.
                    container.currentSession?.invalidate()
                }
                throw response.error.logToSpan(span)
            }

            is MediationSucceeded -> with(wrapper) { response.pendingSession.actualize() }
        }
        // Reached only after actualize returns without throwing.
        span.setStatus(SpanStatus.OK)
        return session
    }
}
