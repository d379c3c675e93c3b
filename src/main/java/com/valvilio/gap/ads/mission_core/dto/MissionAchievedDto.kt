package com.valvilio.gap.ads.mission_core.dto

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

/**
 * An achieved mission as the SDK shows it: how ([displayType]), the ad strategy its showing is
 * reported for ([url]) and the mission.
 */
data class MissionAchievedDto(
    val displayType: DisplayType,
    val url: String?,
    val missionAchievementData: MissionAchievementData
)
