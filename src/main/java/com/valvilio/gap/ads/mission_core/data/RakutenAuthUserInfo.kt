package com.valvilio.gap.ads.mission_core.data

/**
 * The signed-in member's points and rank, as the user info call returns them.
 */
data class RakutenAuthUserInfo(
    val points: Long = 0L,
    val rank: Int = 1
)
