package com.valvilio.gap.ads.mission_core.api.model.event

/**
 * Body of the mission mapping reply: which app event counts as which action code.
 */
data class MissionEventResponse(
    val mapping: Map<String, String>? = null
)
