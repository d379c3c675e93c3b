package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

/**
 * One mission with achievements not yet claimed, and when it was last achieved.
 */
data class UnclaimMissionItemResponse(
    val achievedDate: String? = null,
    val missionAchievementData: MissionAchievementData
)

/**
 * Body of the unclaimed list reply.
 */
data class UnclaimResponse(
    val content: List<UnclaimMissionItemResponse>? = null
)
