package r10.one.auth

import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import r10.one.auth.internal.JsonKeys
import r10.one.auth.network.throwIfError
import r10.one.auth.telemetry.traceRequest
import r10.one.auth.telemetry.traceResponse
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus

/**
 * Asks the token authority for the artifacts of [request], with the session's refresh token as
 * credential. The answer is checked for rejections before it is returned.
 */
internal suspend fun SessionImpl.fetchArtifacts(span: TelemetrySpan, request: ArtifactRequest): ArtifactResponse {
    if (invalidated) {
        throw InvalidSessionError(ErrorCode.IDIS0010, "Session was invalidated")
    }
    val body = buildJsonObject { put("artifacts", request.artifacts) }.toString()
    val allowSensitiveData = telemetryTracer.isAllowSensitiveData()
    val text = httpClient.post(getTokenAuthority()) {
        header(HttpHeaders.Authorization, "Bearer ${refreshToken.value}")
        header(HttpHeaders.UserAgent, "/$clientId")
        contentType(ContentType.Application.Json)
        accept(ContentType.Application.Json)
        setBody(body)
        traceRequest(telemetryTracer.textMapPropagator(), span, allowSensitiveData)
    }.traceResponse(span, allowSensitiveData).throwIfError().bodyAsText()
    val json = JsonKeys.ignoreUnknownKeys.parseToJsonElement(text).jsonObject
    // The artifacts come keyed like the request, inside "artifacts" (or as the whole body).
    val response = ArtifactResponse((json["artifacts"] as? JsonObject) ?: json)
    inspectRejectionFromResponse(request.artifacts, response)
    return response
}

/**
 * Ends the session on this device: it is marked invalidated and its stored entries and
 * ephemeral key are removed, so it is never found again.
 */
internal suspend fun SessionImpl.invalidateSession(span: TelemetrySpan) {
    invalidated = true
    saveSessionMutexed {
        sessionStore.fetch(sessionMetadata.kidKey())?.let { keyStore.removeEphemeralKey(it, context) }
        sessionStore.remove(sessionMetadata.refreshTokenKey())
        sessionStore.remove(sessionMetadata.idTokenKey())
        sessionStore.remove(sessionMetadata.kidKey())
        sessionStore.remove(sessionMetadata.metadataKey())
    }
    span.setStatus(SpanStatus.OK)
}

private suspend fun SessionImpl.saveSessionMutexed(block: () -> Unit) {
    saveSessionMutex.lock()
    try {
        block()
    } finally {
        saveSessionMutex.unlock()
    }
}

/**
 * An HTTP failure of the token authority as an SDK error, by status: 401 means the session is no
 * longer valid, 403 a refused request, 408 a timeout, 429 too many attempts, 5xx a server error and
 * any other status an invalid request.
 */
internal fun ResponseException.fromKtorError(): Error {
    val status = response.status
    return when {
        status == HttpStatusCode.Unauthorized ->
            InvalidSessionError(ErrorCode.IDIS0005, "User may have been logged out. Please obtain a new session.", this)
        status == HttpStatusCode.Forbidden -> RequestDeniedError(ErrorCode.IDRD0001, status.description, this)
        status == HttpStatusCode.RequestTimeout -> TimeoutError(ErrorCode.IDTO0006, status.description, this)
        status == HttpStatusCode.TooManyRequests -> TooManyAttemptsError(ErrorCode.IDTM0002, status.description, this)
        status.value >= 500 -> ServerError(ErrorCode.IDSE0003, status.value, this, status.description)
        else -> InvalidParameterError(ErrorCode.IDIP0001, status.description, this)
    }
}
