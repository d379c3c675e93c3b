package com.valvilio.gap.ads.mission_core.api.model

/**
 * Why an action was not counted; invalidAction true means the mission's cap is reached.
 */
data class InvalidActionDetail(
    val invalidAction: Boolean? = null,
    val expiredDate: String? = null
)
