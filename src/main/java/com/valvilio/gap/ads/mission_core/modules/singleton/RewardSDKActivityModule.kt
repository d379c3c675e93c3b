package com.valvilio.gap.ads.mission_core.modules.singleton

import com.valvilio.gap.ads.mission_core.dto.MissionAchievedDto
import com.valvilio.gap.ads.mission_core.ui.achieved.BannerStyle
import android.app.Activity
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.ui.claim.IMissionClaimView
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimController
import java.lang.ref.WeakReference

/**
 * Follows the app's activity the SDK is bound to (RakutenRewardManager.bindRakutenRewardIn), opens
 * the session when such an activity starts while the SDK is offline, and shows claim screens on it.
 */
object RewardSDKActivityModule {
    private const val TAG = "RewardSDKActivityModule"

    // The core does not link the portal UI, so the portal is known by its base class's name.
    private const val PORTAL_ACTIVITY_CLASS = "com.valvilio.gap.ads.mission_ui.api.activity.AbstractPortalActivity"

    private var current: WeakReference<Activity>? = null

    /** The bound activity in front, if it still exists. */
    val currentActivity: Activity?
        get() = current?.get()

    /** The claim screen on display, until it closes. */
    var claimFlow: IMissionClaimView? = null

    /**
     * Opens the claim screen of [mission] on the activity in front; [callback] gets what the screen
     * asks of its host. When it closes, the listeners hear how the claim ended.
     */
    fun claimMissionUI(mission: MissionAchievementData, callback: (Any?) -> Unit) {
        val activity = currentActivity
        if (activity == null || activity.isFinishing) {
            RewardDebugLog.w(TAG, "No activity to show the claim on")
            return
        }
        val controller = MissionClaimController(activity, mission, callback)
        controller.setMissionClaimFlowListener { achievement, status ->
            if (claimFlow === controller) claimFlow = null
            controller.dismiss()
            RewardSDKModule.updateClaimClosed(achievement, status)
        }
        claimFlow = controller
    }

    /**
     * Shows the SDK's banner of an achieved mission over the activity in front; it takes itself
     * off once it has run.
     */
    fun showRewardUI(achieved: MissionAchievedDto) {
        val activity = currentActivity
        if (activity == null || activity.isFinishing) {
            RewardDebugLog.w(TAG, "No activity to show the achievement on")
            return
        }
        var banner: BannerStyle? = null
        banner = BannerStyle(activity, achieved.missionAchievementData) { banner?.dismiss() }
        banner.show(activity)
    }

    fun onActivityCreate(activity: Activity) {
        current = WeakReference(activity)
    }

    /**
     * A session is only started from OFFLINE with a token at hand: the other states wait for the
     * app (new token, consent) or can't be mended by retrying (app code).
     */
    fun onActivityStart(activity: Activity?) {
        activity?.let { current = WeakReference(it) }
        if (RakutenReward.status == RakutenRewardSDKStatus.OFFLINE && RewardSDKApiInfoModule.token.isNotEmpty()) {
            RewardDebugLog.d(TAG, "Starting session for ${activity?.javaClass?.simpleName}")
            RakutenReward.startSession()
        }
    }

    fun onActivityResume(activity: Activity?) {
        activity?.let { current = WeakReference(it) }
    }

    fun onActivityDestroy() {
        val activity = current?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) current = null
    }

    /** Whether [activity] is the SDK's portal (any activity built on the portal's base class). */
    fun isCurrentActivitySDKPortalActivity(activity: Activity): Boolean =
        generateSequence<Class<*>>(activity.javaClass) { it.superclass }.any { it.name == PORTAL_ACTIVITY_CLASS }
}
