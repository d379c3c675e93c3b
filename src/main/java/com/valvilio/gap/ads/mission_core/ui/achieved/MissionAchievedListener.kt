package com.valvilio.gap.ads.mission_core.ui.achieved

/** Told when the achievement banner has run its course. */
fun interface MissionAchievedListener {
    fun missionNotificationClose()
}
