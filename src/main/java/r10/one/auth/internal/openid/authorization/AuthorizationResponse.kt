package r10.one.auth.internal.openid.authorization

import android.content.Intent
import android.net.Uri
import java.security.MessageDigest
import kotlinx.serialization.Serializable
import r10.one.auth.internal.JsonKeys
import r10.one.auth.internal.openid.tokenrequest.TokenRequest

/**
 * The authorization endpoint's successful answer: the code to exchange for tokens, with the
 * request it answers.
 */
@Serializable
data class AuthorizationResponse(
    val request: AuthorizationRequest,
    val state: String?,
    val authorizationCode: String?,
) {
    /** SHA-256 of the code, base64url: lets a client assertion refer to the code without holding it. */
    val r10HashedCode: String?
        get() = authorizationCode?.let { code ->
            MessageDigest.getInstance("SHA-256").digest(code.toByteArray(Charsets.US_ASCII))
                .let { android.util.Base64.encodeToString(it, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP) }
        }

    /** The token request that exchanges the code, with [additionalParameters] added. */
    fun createTokenExchangeRequest(additionalParameters: Map<String, String>): TokenRequest {
        val code = checkNotNull(authorizationCode) { "No authorization code to exchange" }
        return TokenRequest(
            clientId = request.clientId,
            tokenEndpoint = request.tokenEndpoint,
            requestParameters = linkedMapOf(
                "grant_type" to "authorization_code",
                "code" to code,
                "redirect_uri" to request.redirectUri,
                "code_verifier" to request.codeVerifier,
            ).apply { putAll(additionalParameters) },
        )
    }

    /** The intent that carries this response (as JSON) to the token request service. */
    fun toIntent(): Intent = Intent().putExtra(EXTRA_RESPONSE, JsonKeys.ignoreUnknownKeys.encodeToString(serializer(), this))

    class Builder(private val request: AuthorizationRequest) {
        private var state: String? = null
        private var code: String? = null

        /** Reads state and code from the redirect URI's query. */
        fun fromUri(uri: Uri): Builder = apply {
            state = uri.getQueryParameter("state")
            code = uri.getQueryParameter("code")
        }

        fun build(): AuthorizationResponse = AuthorizationResponse(request, state, code)
    }

    companion object {
        const val EXTRA_RESPONSE = "r10.one.auth.internal.openid.authorization.AuthorizationResponse"

        /** The response an intent carries, or null (e.g. when it carries an error instead). */
        fun fromIntent(intent: Intent): AuthorizationResponse? =
            intent.getStringExtra(EXTRA_RESPONSE)?.let { JsonKeys.ignoreUnknownKeys.decodeFromString(serializer(), it) }
    }
}
