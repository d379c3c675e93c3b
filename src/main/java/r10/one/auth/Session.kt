package r10.one.auth

import r10.one.auth.idtoken.IDToken
import r10.one.auth.telemetry.TelemetryTracer

/**
 * An authenticated session: the user's ID token and a refresh token, from which artifacts
 * (access tokens, cookies) are obtained.
 */
interface Session {
    /** The request this session was obtained for. */
    val request: SessionRequest
    val idToken: IDToken
    val telemetryTracer: TelemetryTracer

    /** Not invalidated and the refresh token not expired. */
    val valid: Boolean

    /** The session was invalidated (locally or by logout). */
    val revoked: Boolean

    /** Fetches the requested artifacts (tokens, cookies) from the token authority. */
    suspend fun artifacts(request: ArtifactRequest): ArtifactResponse

    /** Signs with the session's ephemeral key; null when it has none or was invalidated. */
    fun getCurrentEphemeralKey(): Ed25519Signer?

    fun hasSecondsLeft(seconds: Long): Boolean
    fun hasTtlPercentageLeft(percentage: Double): Boolean

    suspend fun invalidate()
    suspend fun logout()
    suspend fun refresh()
    fun refreshInBackground()
}

/**
 * Seconds since the user last authenticated interactively (the ID token's auth_time). A token
 * without auth_time counts as never mediated.
 */
val Session.lastMediatedSecondsAgo: Long
    get() {
        val authTime = idToken.authTime ?: return Long.MAX_VALUE
        return System.currentTimeMillis() / 1000 - authTime
    }

/**
 * A session can serve [request] when it asks for no scope the session lacks, for the same user if
 * it names one, and for no user info to be registered first.
 */
internal fun matchRequest(session: Session, request: SessionRequest): Boolean {
    val sessionScope = session.request.scopeWithOpenId
    return sessionScope.containsAll(request.scope ?: emptySet()) &&
        (request.idToken == null || request.idToken.subject == session.idToken.subject) &&
        (request.requiredUserInfo ?: emptySet()).isEmpty()
}
