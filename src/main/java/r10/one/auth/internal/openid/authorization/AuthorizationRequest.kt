package r10.one.auth.internal.openid.authorization

import android.net.Uri
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.serialization.Serializable
import r10.one.auth.internal.JsonKeys

/**
 * An OpenID Connect authorization request (authorization code flow with PKCE). It is kept, as
 * JSON, by AuthorizationManagementActivity while the browser is open, so the redirect can be
 * checked against it ([state]) and the code exchanged with its [codeVerifier].
 */
@Serializable
data class AuthorizationRequest(
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
    val clientId: String,
    val redirectUri: String,
    val scope: String,
    val state: String?,
    val nonce: String?,
    val codeVerifier: String,
    val additionalParameters: Map<String, String> = emptyMap(),
) {
    /** S256 challenge of [codeVerifier] (RFC 7636). */
    val codeChallenge: String
        get() = MessageDigest.getInstance("SHA-256")
            .digest(codeVerifier.toByteArray(Charsets.US_ASCII))
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }

    fun toUri(): Uri = Uri.parse(authorizationEndpoint).buildUpon()
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("redirect_uri", redirectUri)
        .appendQueryParameter("scope", scope)
        .apply { state?.let { appendQueryParameter("state", it) } }
        .apply { nonce?.let { appendQueryParameter("nonce", it) } }
        .appendQueryParameter("code_challenge", codeChallenge)
        .appendQueryParameter("code_challenge_method", "S256")
        .apply { additionalParameters.forEach { (key, value) -> appendQueryParameter(key, value) } }
        .build()

    /** The request URL, as sent to the authorization endpoint. */
    override fun toString(): String = toUri().toString()

    fun jsonSerializeString(): String = JsonKeys.ignoreUnknownKeys.encodeToString(serializer(), this)

    companion object {
        fun jsonDeserialize(json: String): AuthorizationRequest =
            JsonKeys.ignoreUnknownKeys.decodeFromString(serializer(), json)

        private val random = SecureRandom()

        /** A random URL-safe value for state, nonce and code verifier. */
        fun randomToken(bytes: Int = 32): String = ByteArray(bytes)
            .also { random.nextBytes(it) }
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
    }
}
