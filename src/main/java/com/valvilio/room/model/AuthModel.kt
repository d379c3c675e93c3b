package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The app's own session that the auth API returns for a sign-in token: the user it belongs to and
 * the tokens later calls carry. Fields the server leaves out stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AuthModel(
    @JsonProperty("user_id")
    var userId: String? = null,

    @JsonProperty("user_name")
    var userName: String? = null,

    @JsonProperty("access_token")
    var accessToken: String? = null,

    @JsonProperty("refresh_token")
    var refreshToken: String? = null,

    /** Lifetime of the access token in seconds. */
    @JsonProperty("expires_in")
    var expiresIn: Long? = null
)
