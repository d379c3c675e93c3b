package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

/**
 * The mission an action achieved.
 */
data class ActionMissionResponse(
    val missionAchievementData: MissionAchievementData
)
