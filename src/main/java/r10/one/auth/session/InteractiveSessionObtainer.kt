/*
 * Obtains a session by running an interactive block against the mediation's calling activity,
 * inside a telemetry span that covers the whole request. Mode NEVER is refused outright. Otherwise
 * the activity is required, and the block runs in an async coroutine on Dispatchers.IO whose
 * result is awaited. Any failure is traced on the span before being rethrown.
 */
package r10.one.auth.session

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import r10.one.auth.ErrorCode
import r10.one.auth.MediationRequiredError
import r10.one.auth.Session
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.logToSpan
import r10.one.auth.telemetry.traceException
import unnamed.asCoroutineContext
import io.opentelemetry.context.Context as OtelContext

/**
 * Obtains a session through interactive mediation on the calling activity,
 * tracing the whole request in a telemetry span.
 */
internal class InteractiveSessionObtainer(
    private val container: SessionContainer,
    private val wrapper: SessionContainer.MediationWrapper,
) {
    suspend fun obtain(): Session {
        val span = container.telemetryTracer.createSpan(
            SpanNames.OBTAIN_SESSION_HIGH_LEVEL,
            SdkLevel.HIGH_LEVEL,
            container.clientId,
        )

        return try {
            // Captured before the span is made current, so InteractiveSessionBlock and the
            // fallback scope receive the caller's telemetry context without this span.
            val context = OtelContext.current().asCoroutineContext()
            // Making the span current in the coroutine context lets telemetry recorded during
            // mediation attach to this request.
            withContext(OtelContext.current().with(span).asCoroutineContext()) {
                run {
                    // The mode is recorded before the NEVER check, so a rejected request still
                    // carries it in the span.
                    span.setAttribute("mediation", wrapper.mediation.mode.toString())
                    if (wrapper.mediation.mode == MediationMode.NEVER) {
                        throw MediationRequiredError(
                            ErrorCode.IDMR0007,
                            "Requesting mediation when mediation.mode == NEVER",
                        ).logToSpan(span)
                    } else {
                        // A missing activity fails here with IllegalStateException, which the
                        // catch below also traces on the span.
                        val callingActivity = wrapper.mediation.callingActivity
                            ?: throw IllegalStateException("mediation.callingActivity should be specified if mediation.mode != NEVER")
                        // Falls back to a standalone scope when the activity is no longer available
                        (
                            wrapper.mediation.callingActivity?.lifecycleScope
                                ?: CoroutineScope(SupervisorJob() + Dispatchers.IO + context)
                            ).async(
                            SupervisorJob() + Dispatchers.IO + context,
                        ) {
                            // The async context carries its own SupervisorJob, so this coroutine's
                            // parent is that job rather than the job of the scope chosen above.
                            InteractiveSessionBlock(
                                callingActivity,
                                wrapper,
                                context,
                                span,
                                container,
                            ).run()
                        }.await()
                    }
                }
            }
        } catch (ex: Exception) {
            // Every exception, including the errors thrown above, is passed through traceException
            // with the span, and its result is what the caller receives.
            throw ex.traceException(span)
        } finally {
            span.end()
        }
    }
}
