package r10.one.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import r10.one.auth.network.throwIfError
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.logToSpan
import r10.one.auth.telemetry.traceException
import r10.one.auth.telemetry.traceResponse
import unnamed.BaseHttpResponse
import unnamed.asCoroutineContext
import unnamed.buildParameters
import unnamed.submitForm
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus
import io.opentelemetry.context.Context as OtelContext

internal suspend fun SessionImpl.logoutSpan(span: TelemetrySpan) = span.makeCurrent().use {
    // Logging out twice is rejected with IDIS0007 before any network call is made.
    if (invalidated) {
        throw logToSpan(InvalidSessionError(ErrorCode.IDIS0007, "Cannot log out: session is already invalidated"), span)
    }
    val revokeSpan = telemetryTracer.createSpan(SpanNames.NETWORK_REVOKE_TOKEN, SdkLevel.LOW_LEVEL, clientId, idToken.subject)
    try {
        // Runs the revocation with the current telemetry context attached to the coroutine
        withContext(OtelContext.current().asCoroutineContext()) {
            revokeTokenWithScope(this@logoutSpan, revokeSpan)
        }
    } catch (e: Exception) {
        // The failure is recorded on the revoke span and rethrown, so invalidate() below is
        // skipped and the session stays usable for a retry.
        throw traceException(e, revokeSpan)
    } finally {
        // Ends the revoke span whether revocation succeeded or threw.
        revokeSpan.end()
    }
    // The local session is invalidated only after the server accepted the revocation.
    invalidate()
    span.setStatus(SpanStatus.OK)
}

internal suspend fun CoroutineScope.revokeTokenWithScope(session: SessionImpl, revokeSpan: TelemetrySpan): BaseHttpResponse =
    revokeSpan.makeCurrent().use {
        // The revoke span is made current before the request coroutine starts, so the request runs
        // under it.
        async { revokeToken(session, revokeSpan) }.await()
    }

internal suspend fun revokeToken(session: SessionImpl, revokeSpan: TelemetrySpan): BaseHttpResponse {
    val parameters = buildParameters {
        append("token", session.refreshToken.value)
        append("token_type_hint", "refresh_token")
        append("client_id", session.clientId)
    }

    val response = session.httpClient.submitForm(
        endpoint = session.serviceConfiguration.revocationEndpoint,
        data = parameters,
        responseHandler = session.revokeResponseHandler(revokeSpan),
    )
    val allowSensitiveData = session.telemetryTracer.isAllowSensitiveData
    // The response is traced before throwIfError, so error responses are recorded as well.
    return traceResponse(response, revokeSpan, allowSensitiveData = allowSensitiveData)
        .throwIfError()
}
