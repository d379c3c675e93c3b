package com.valvilio.gap.ads.mission_core.ui.claim

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

/** Told when a claim screen closes, with the mission and how its claim ended. */
fun interface MissionClaimFlowListener {
    fun missionClaimClosed(achievementData: MissionAchievementData, status: RakutenRewardClaimStatus)
}

/** What the claim screen asks its host to do. */
sealed class MissionClaimViewEvent

/** The user closed the claim screen. */
object DismissByUser : MissionClaimViewEvent()

/** The user chose to continue in the marketplace app, at [deeplinkUrl]. */
data class TriggerIchibaDeeplink(val deeplinkUrl: String) : MissionClaimViewEvent()
