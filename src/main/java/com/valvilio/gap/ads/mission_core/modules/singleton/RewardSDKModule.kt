package com.valvilio.gap.ads.mission_core.modules.singleton

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype

/**
 * The SDK's session state (status, token type, user) and the app's listeners, told of each change.
 */
object RewardSDKModule {

    /** Starts OFFLINE: nothing is known until member info comes back. */
    @Volatile
    var status: RakutenRewardSDKStatus = RakutenRewardSDKStatus.OFFLINE

    @Volatile
    var tokenType: RakutenRewardTokentype = RakutenRewardTokentype.RID

    @Volatile
    private var user: RakutenRewardUser = RakutenRewardUser.createBlankUser()

    // Insertion order, and one entry per listener however often it is added.
    private val listeners = LinkedHashSet<RakutenRewardListener>()

    /** The last call that failed for want of a token or an active session. */
    @Volatile
    var lastFailed: RakutenRewardAPILastCalled? = null

    fun getUser(): RakutenRewardUser = user

    /** Calls to the reward API are made only in an ONLINE session. */
    fun isAPIAvailable(): Boolean = status == RakutenRewardSDKStatus.ONLINE

    /** Replaces the user without telling listeners. */
    fun setUser(newUser: RakutenRewardUser) {
        user = newUser
    }

    fun setAccessToken(token: String, type: RakutenRewardTokentype) {
        RewardSDKApiInfoModule.token = token
        tokenType = type
    }

    /** Sets the status; listeners hear of it only when it changed. */
    fun updateSDKStatus(newStatus: RakutenRewardSDKStatus) {
        if (status == newStatus) return
        status = newStatus
        snapshot().forEach { it.onSDKStatusChanged(newStatus) }
    }

    fun updateSDKUser(newUser: RakutenRewardUser) {
        user = newUser
        snapshot().forEach { it.onUserUpdated(newUser) }
    }

    /** A newly achieved mission: added to the user's list, then announced. */
    fun updateUnclaimedAchievement(achievement: MissionAchievementData) {
        user.setAchievementList(user.achievementList + achievement)
        snapshot().forEach { it.onUnclaimedAchievement(achievement) }
    }

    /** The claim screen of [achievement] is on screen. */
    fun updateClaimPresent(achievement: MissionAchievementData) {
        snapshot().forEach { it.onSDKClaimPresented(achievement) }
    }

    /** The claim screen of [achievement] is gone; [status] tells how its claim ended. */
    fun updateClaimClosed(achievement: MissionAchievementData, status: RakutenRewardClaimStatus) {
        snapshot().forEach { it.onSDKClaimClosed(achievement, status) }
    }

    /** The consent prompt is on screen. */
    fun notifyConsentPresented() {
        snapshot().forEach { it.onSDKConsentPresented() }
    }

    /** The consent prompt is gone, whatever the member chose. */
    fun notifyConsentClosed() {
        snapshot().forEach { it.onSDKConsentClosed() }
    }

    fun addListener(listener: RakutenRewardListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: RakutenRewardListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    // A copy, so a listener may remove itself while being told.
    private fun snapshot(): List<RakutenRewardListener> = synchronized(listeners) { listeners.toList() }
}
