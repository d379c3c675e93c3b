package com.valvilio.gap.ads.mission_core.listeners

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

/**
 * SDK events the app listens to (RakutenReward.addRakutenRewardListener).
 */
interface RakutenRewardListener {
    fun onSDKStatusChanged(status: RakutenRewardSDKStatus)
    fun onUserUpdated(user: RakutenRewardUser)
    fun onUnclaimedAchievement(achievement: MissionAchievementData)
    fun onSDKClaimPresented(missionAchievementData: MissionAchievementData)
    fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus)
    fun onSDKConsentPresented()
    fun onSDKConsentClosed()
}
