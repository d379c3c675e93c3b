package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionData

/**
 * Body of the mission list reply.
 */
data class MissionResponse(
    val content: List<MissionItemResponse>? = null
)

/**
 * One mission of the list, with the member's progress.
 */
data class MissionItemResponse(
    val missionData: MissionData
)
