/*
 * Logs a session out by revoking its refresh token at the revocation endpoint, then invalidating
 * it. logoutSpan makes its span current and creates a child revoke span. It runs
 * revokeTokenWithScope under the current telemetry context, and that function makes the revoke
 * span current and awaits revokeToken. revokeToken posts the form and traces the request and
 * response. invalidate() runs only after revocation returns without throwing, so a failed revoke
 * leaves the session usable.
 */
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
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse as BaseHttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import r10.one.auth.telemetry.traceRequest
import unnamed.asCoroutineContext
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus
import io.opentelemetry.context.Context as OtelContext

internal suspend fun SessionImpl.logoutSpan(span: TelemetrySpan) = span.makeCurrent().use {
    // A repeat logout fails with IDIS0007 before any network call is made.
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
        // On failure invalidate() is skipped and the span status stays unset. The exception goes
        // through traceException on the revoke span and is rethrown.
        throw traceException(e, revokeSpan)
    } finally {
        // Ends the revoke span on both the success and the failure path.
        revokeSpan.end()
    }
    invalidate()
    span.setStatus(SpanStatus.OK)
}

internal suspend fun CoroutineScope.revokeTokenWithScope(session: SessionImpl, revokeSpan: TelemetrySpan): BaseHttpResponse =
    revokeSpan.makeCurrent().use {
        // The async child is awaited at once, so the revocation still runs in sequence.
        async { revokeToken(session, revokeSpan) }.await()
    }

internal suspend fun revokeToken(session: SessionImpl, revokeSpan: TelemetrySpan): BaseHttpResponse {
    // The form sends the refresh token with the "refresh_token" hint, plus the client id.
    val parameters = Parameters.build {
        append("token", session.refreshToken.value)
        append("token_type_hint", "refresh_token")
        append("client_id", session.clientId)
    }

    val allowSensitiveData = session.telemetryTracer.isAllowSensitiveData()
    // The request is traced on the revoke span like the SDK's other calls.
    val response = session.httpClient.submitForm(
        url = session.serviceConfiguration.revocationEndpoint,
        formParameters = parameters,
    ) {
        // For client id abc the User-Agent header is "/abc".
        header(HttpHeaders.UserAgent, "/${session.clientId}")
        traceRequest(session.telemetryTracer.textMapPropagator(), revokeSpan, allowSensitiveData)
    }
    // The response is traced before throwIfError is applied.
    return response.traceResponse(revokeSpan, allowSensitiveData = allowSensitiveData)
        .throwIfError()
}
