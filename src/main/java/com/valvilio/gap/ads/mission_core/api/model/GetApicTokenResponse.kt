package com.valvilio.gap.ads.mission_core.api.model

/** Body of the API-C token reply: the access token the SDK calls the reward API with. */
data class GetApicTokenResponse(
    val accessToken: String? = null,
)
