package r10.one.auth.internal

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.jsonArray
import r10.one.auth.ArtifactResponse
import r10.one.auth.Token
import r10.one.auth.artifacts

internal const val REFRESH_TOKEN_KEY = "tokens::refresh"

/** The empty specification of a refresh: a new refresh token replaces the session's one. */
@Serializable
internal class RefreshTokenSpecification

/** The artifact request a session refresh sends. */
internal val internalRefreshTokenRequest = artifacts {
    add(RefreshTokenSpecification.serializer(), r10.one.auth.ArtifactSpecification(REFRESH_TOKEN_KEY, RefreshTokenSpecification()))
}

@Serializable
private class RefreshTokenModel(val token: String? = null, val expire_at: Long? = null)

/** The new refresh token of a refresh answer (expiry in epoch seconds there), or null. */
internal fun getRefreshToken(response: ArtifactResponse): Token? =
    response.artifacts[REFRESH_TOKEN_KEY]?.jsonArray?.firstOrNull()
        ?.let { JsonKeys.ignoreUnknownKeys.decodeFromJsonElement(RefreshTokenModel.serializer(), it) }
        ?.let { model -> if (model.token != null && model.expire_at != null) Token(model.token, model.expire_at * 1000) else null }
