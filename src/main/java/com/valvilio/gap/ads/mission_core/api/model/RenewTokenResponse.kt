package com.valvilio.gap.ads.mission_core.api.model

/**
 * Body of the token renewal reply: the renewed refresh tokens of the token authority and of the
 * login service, and the user's name.
 */
data class RenewTokenResponse(
    val catRefreshToken: String? = null,
    val ominiRefreshToken: String? = null,
    val userName: String? = null,
)
