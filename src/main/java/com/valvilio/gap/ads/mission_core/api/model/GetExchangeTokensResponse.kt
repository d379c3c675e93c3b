package com.valvilio.gap.ads.mission_core.api.model

/** Body of the token exchange reply: the SDK's access token and the Rz refresh cookie. */
data class GetExchangeTokensResponse(
    val token: String? = null,
    val rz: String? = null,
)
