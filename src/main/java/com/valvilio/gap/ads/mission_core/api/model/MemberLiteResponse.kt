package com.valvilio.gap.ads.mission_core.api.model

/**
 * The member's counters as the log action reply gives them.
 */
data class MemberLiteResponse(
    val unclaimed: Long? = null
)
