package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionData

/**
 * Body of the mission list reply without progress.
 */
data class MissionLiteResponse(
    val content: List<MissionLiteItemResponse>? = null
)

/**
 * One mission of the lite list.
 */
data class MissionLiteItemResponse(
    val missionLiteData: MissionData
)
