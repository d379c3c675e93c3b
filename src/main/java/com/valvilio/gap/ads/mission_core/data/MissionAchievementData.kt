package com.valvilio.gap.ads.mission_core.data

/**
 * One achieved mission as listeners and the unclaimed list see it. The unclaimed list also uses
 * it for its header rows, with the row id in [action].
 */
data class MissionAchievementData(
    val name: String?,
    val instruction: String?,
    val iconurl: String?,
    val action: String?,
    val notified: Boolean,
    val achievedDate: String?,
    val point: Int?,
    val unclaimed: Long?,
    val custom: String?
)
