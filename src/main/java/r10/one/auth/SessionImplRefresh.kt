/*
 * Refreshes a session. refreshSpan requests artifacts with internalRefreshTokenRequest and takes a
 * refresh token from the response, failing with IDIS0008 if there is none. Then, holding
 * saveSessionMutex, it stores the token in memory and updates the refreshed time. It persists the
 * metadata and the token as JSON before marking the span OK.
 */
package r10.one.auth

import kotlinx.coroutines.sync.withLock
import r10.one.auth.internal.JsonKeys
import r10.one.auth.internal.getRefreshToken
import r10.one.auth.internal.internalRefreshTokenRequest
import r10.one.auth.internal.openid.authorization.SystemClock
import r10.one.auth.telemetry.logToSpan
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus

internal suspend fun SessionImpl.refreshSpan(span: TelemetrySpan): Unit = span.makeCurrent().use {
    val artifactResponse = artifacts(internalRefreshTokenRequest)
    val token =
        getRefreshToken(artifactResponse)
            ?: throw logToSpan(
                InvalidSessionError(
                    ErrorCode.IDIS0008,
                    "Invalid artifact response (missing field: refresh token)",
                ),
                span,
            )
    // The lock keeps the in-memory update and both store writes together, so another holder of
    // saveSessionMutex cannot interleave its saves.
    saveSessionMutex.withLock {
        refreshToken = token
        // Updated before encoding, so the saved metadata carries the new refreshed time.
        sessionMetadata.updateRefreshedTime(SystemClock.INSTANCE)
        sessionStore.save(
            sessionMetadata.metadataKey(),
            JsonKeys.ignoreUnknownKeys.encodeToString(SessionMetadata.serializer(), sessionMetadata),
        )
        sessionStore.save(
            sessionMetadata.refreshTokenKey(),
            JsonKeys.ignoreUnknownKeys.encodeToString(Token.serializer(), token),
        )
        span.setStatus(SpanStatus.OK)
    }
}
