package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.dto.DisplayType
import com.valvilio.gap.ads.mission_core.dto.MissionAchievedDto

/**
 * The mission an action achieved, with how the SDK shows it and the ad strategy it reports.
 */
data class ActionMissionResponse(
    val missionAchievementData: MissionAchievementData,
    val displayType: DisplayType? = null,
    val url: String? = null
) {
    /** A reply without a display type gets the SDK's banner. */
    val missionAchievedDto: MissionAchievedDto
        get() = MissionAchievedDto(displayType ?: DisplayType.BANNER, url, missionAchievementData)
}
