package r10.one.auth.session

import r10.one.auth.MediationRequiredError
import r10.one.auth.Session
import io.opentelemetry.api.trace.StatusCode
import r10.one.auth.telemetry.logToSpan
import io.opentelemetry.api.trace.Span as TelemetrySpan

/**
 * Runs [block] (a silent attempt) in [span]; when it needs mediation and [wrapper] allows it
 * (mode other than NEVER, retry not yet used), the user is asked to sign in instead.
 */
internal suspend fun obtainWithMediationInContext(
    span: TelemetrySpan,
    container: SessionContainer,
    wrapper: SessionContainer.MediationWrapper,
    block: suspend () -> Session,
): Session = span.makeCurrent().use {
    try {
        block().also { span.setStatus(StatusCode.OK) }
    } catch (e: MediationRequiredError) {
        if (wrapper.mediation.mode == MediationMode.NEVER || !wrapper.retryMediation) {
            throw e.logToSpan(span)
        }
        span.addEvent("flowMediationRequired")
        // One interactive attempt only: a second mediation error there fails.
        wrapper.doNotRetryMediationAgain().obtainInteractiveSession().also {
            container.currentSession = it
        }
    }
}
