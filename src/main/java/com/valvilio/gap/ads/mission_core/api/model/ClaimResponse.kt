package com.valvilio.gap.ads.mission_core.api.model

/**
 * Body of the claim reply: whether the claim screen shows the mission's ad after the points.
 */
data class ClaimResponse(
    val enableMissionAd: Boolean? = null
)
