package com.valvilio.gap.ads.mission_core.api.model

/**
 * Body of the log action reply: whether a mission was achieved (and which), the member's counters
 * and, when the action was refused, why.
 */
data class LogActionResponse(
    val achieved: Boolean? = null,
    val mission: ActionMissionResponse? = null,
    val member: MemberLiteResponse? = null,
    val invalidDetail: InvalidActionDetail? = null
)
