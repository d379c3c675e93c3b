package com.valvilio.gap.ads.mission_core.usecase

import android.os.Handler
import android.os.Looper
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.ui.claim.IMissionClaimView

/**
 * MissionClaimUiUseCase - Handles claim-related UI state logic.
 *
 * This usecase manages claim UI states:
 * - Claiming a mission (triggers SDK claim UI)
 * - Handling successful claims
 * - Closing claim UI with delays
 * - Failed claims (UI state updates)
 *
 * Single Responsibility: Claim UI state management only.
 */
object MissionClaimUiUseCase {

    /**
     * Claim a specific mission (triggers SDK claim UI).
     * @param mission achievement
     * @param callback
     */
    fun claimMissionUi(mission: MissionAchievementData, callback: (Any?) -> Unit) {
        // The callback is handed on unchanged, so the caller receives whatever claimMissionUI
        // passes to it.
        RewardSDKActivityModule.claimMissionUI(mission, callback)
    }

    /**
     * Mark the claim as successful and, if [hasMovie] is given, load an ad on the claim
     * reward UI and finish the claim flow.
     * @param hasMovie
     */
    fun onClaimSuccess(hasMovie: Boolean?) {
        // With no active claim flow the status is not set, but the ad step below still runs.
        val rewardFlow = RewardSDKActivityModule.claimFlow
        if (rewardFlow != null) {
            rewardFlow.status = RakutenRewardClaimStatus.SUCCESS
        }
        // When hasMovie is null, no ad is loaded and the claim view is neither finished nor closed
        // here.
        hasMovie?.let { hasMovie ->
            loadAdAndFinishClaim(hasMovie)
        }
    }

    /**
     * Load an ad on the claim reward UI. With a movie, the claim view is finished after a delay;
     * without one, it is finished at once and closed after a delay.
     */
    fun loadAdAndFinishClaim(includesMovie: Boolean) {
        // The flow is read once and captured, so the delayed steps act on this flow even if
        // claimFlow changes during the 2000 ms.
        val flow = RewardSDKActivityModule.claimFlow
        flow?.loadAd(includesMovie)
        if(includesMovie) {
            // Posting to the main looper makes the delayed step run on the UI thread, whatever
            // thread calls this.
            val handler = Handler(Looper.getMainLooper())
            val delay: Long = 2000
            handler.postDelayed({ finishClaimView(flow) }, delay)
        } else {
            flow?.finishClaim()
            val handler = Handler(Looper.getMainLooper())
            val delay: Long = 2000
            handler.postDelayed({ closeClaimView(flow) }, delay)
        }
    }

    /**
     * Handle failed claim UI state.
     */
    fun failClaimUi() {
        val rewardFlow = RewardSDKActivityModule.claimFlow
        if (rewardFlow != null) {
            rewardFlow.status = RakutenRewardClaimStatus.FAIL
            rewardFlow.failedClaim()
        }
    }

    /**
     * Handle token expired claim UI state.
     */
    fun failTokenExpireClaimUi() {
        val rewardFlow = RewardSDKActivityModule.claimFlow
        if (rewardFlow != null) {
            rewardFlow.status = RakutenRewardClaimStatus.FAIL
            // Unlike failClaimUi, the token-expired path also closes the claim view at once.
            rewardFlow.failedTokenExpireClaim()
            rewardFlow.closeClaim()
        }
    }

    /**
     * Finish claim view.
     */
    fun finishClaimView(flow: IMissionClaimView?) {
        flow?.finishClaim()
    }

    /**
     * Close claim view.
     */
    fun closeClaimView(flow: IMissionClaimView?) {
        flow?.closeClaim()
    }
}
