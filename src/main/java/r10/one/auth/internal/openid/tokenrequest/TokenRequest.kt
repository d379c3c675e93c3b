package r10.one.auth.internal.openid.tokenrequest

import org.json.JSONObject
import r10.one.auth.AuthorizationError

/** A request to the token endpoint: form parameters sent for [clientId]. */
class TokenRequest(
    val clientId: String,
    val tokenEndpoint: String,
    val requestParameters: MutableMap<String, String>,
) {
    /** Where the request goes; kept as an object so callers read `configuration.tokenEndpoint`. */
    val configuration: Configuration
        get() = Configuration(tokenEndpoint)

    class Configuration(val tokenEndpoint: String)
}

/**
 * The token endpoint's answer. [accessTokenExpirationTime] is absolute (epoch milliseconds), from
 * expires_in when the server gave one.
 */
class TokenResponse(
    val request: TokenRequest,
    val idToken: String?,
    val accessToken: String?,
    val accessTokenExpirationTime: Long?,
    val refreshToken: String?,
    val tokenType: String?,
) {
    class Builder(private val request: TokenRequest) {
        private var json: JSONObject? = null

        fun fromResponseJson(json: JSONObject): Builder = apply { this.json = json }

        /** Throws JSONException when an expected value has the wrong type. */
        fun build(): TokenResponse {
            val body = json ?: JSONObject()
            fun optString(name: String): String? = if (body.has(name) && !body.isNull(name)) body.getString(name) else null
            val expiresIn = if (body.has("expires_in") && !body.isNull("expires_in")) body.getLong("expires_in") else null
            return TokenResponse(
                request,
                idToken = optString("id_token"),
                accessToken = optString("access_token"),
                accessTokenExpirationTime = expiresIn?.let { System.currentTimeMillis() + it * 1000 },
                refreshToken = optString("refresh_token"),
                tokenType = optString("token_type"),
            )
        }
    }
}

/** Gets the outcome of a token request: a response, or the error that ended it. */
interface TokenResponseCallback {
    fun onTokenRequestCompleted(response: TokenResponse?, cause: AuthorizationError?)
}
