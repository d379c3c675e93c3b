package com.valvilio.gap.ads.mission_core.data

/**
 * One mission as the portal lists it: what to do (instruction, condition), the reward (point),
 * how far the member got (progress of times) and until when it runs.
 */
data class MissionData(
    val name: String? = null,
    val actionCode: String? = null,
    val iconurl: String? = null,
    val instruction: String? = null,
    val condition: String? = null,
    val point: Int = 0,
    val times: Int = 0,
    val progress: Int = 0,
    val till: String? = null,
    val reachedCap: Boolean = false,
    val ext: Map<String, String> = emptyMap()
)
