package com.valvilio.gap.ads.mission_core.internal

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.client.RewardClaimer
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.api.request.tracking.EventTrackingRequest
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.ui.claim.TriggerIchibaDeeplink
import com.valvilio.gap.ads.mission_core.usecase.MissionClaimUiUseCase
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * What the SDK's own modules (core and portal UI) call on each other: the internal tracking
 * events and the claim of an achievement. Sending never reports back to the caller; a failed send
 * is only logged.
 */
object SdkModuleApi {
    private const val TAG = "SdkModuleApi"

    /** Sends one event as a one-element batch, without waiting for the answer. */
    fun sendEvent(event: EventItem) {
        trackingCall(Events(listOf(event))).enqueue({
            RewardDebugLog.d(TAG, "Event sent: ${event.name}")
        }, { response, error ->
            RewardDebugLog.w(TAG, "Event not sent: ${event.name} (${response?.code ?: -1})", error)
        }, false)
    }

    /** Sends the whole batch in one request and returns once it has been answered or has failed. */
    suspend fun sendEventsInCoroutine(events: Events) {
        suspendCancellableCoroutine<Unit> { continuation ->
            trackingCall(events).enqueue({
                RewardDebugLog.d(TAG, "Events sent: ${events.events.size}")
                if (continuation.isActive) continuation.resume(Unit)
            }, { response, error ->
                RewardDebugLog.w(TAG, "Events not sent (${response?.code ?: -1})", error)
                if (continuation.isActive) continuation.resume(Unit)
            }, false)
        }
    }

    /**
     * Claims the points of one unclaimed achievement: the claim screen opens on the activity in
     * front while the claim request goes out, and the answer turns it into the success (with the
     * mission's ad when the server offers one) or the failure screen.
     */
    fun claim(mission: MissionAchievementData) {
        val notReady = RakutenReward.preCheckError()
        val action = mission.action
        if (notReady != null || action.isNullOrEmpty()) {
            RewardDebugLog.w(TAG, "Claim not sent: ${notReady ?: "empty action code"}")
            return
        }
        MissionClaimUiUseCase.claimMissionUi(mission) { event ->
            // The marketplace app's deeplink opens in the app that handles it.
            if (event is TriggerIchibaDeeplink) {
                RewardSDKActivityModule.currentActivity?.let { UIHelper.openMiniBrowser(it, event.deeplinkUrl) }
            }
        }
        // The server wants the achievement's day as yyyyMMdd; an unreadable date is sent empty.
        val achievedDate = mission.achievedDate?.let { DateHelper.createYYYYMMDD(it) }.orEmpty()
        RewardClaimer.claimReward(RewardSDKApiInfoModule.requestInfo(), action, achievedDate, { response ->
            val body = response.get() as ClaimResponse?
            if (body != null) {
                // No ad flag means no ad: the screen shows the success and closes.
                MissionClaimUiUseCase.onClaimSuccess(body.enableMissionAd ?: false)
            } else {
                MissionClaimUiUseCase.failClaimUi()
            }
        }, { response, error ->
            // Also marks the session (expired token, missing consent) as any refused call does.
            RakutenReward.apiErrorFor(response?.code, error)
            sendEvent(EventItem.createItem("error-api-claim").apply {
                addExtra("errorCode", (response?.code ?: -1).toString())
                addExtra("actionCode", action)
            })
            if (response?.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                MissionClaimUiUseCase.failTokenExpireClaimUi()
            } else {
                MissionClaimUiUseCase.failClaimUi()
            }
        })
    }

    // A new request each time: the body is the batch, and the session values are read when sent.
    private fun trackingCall(events: Events) =
        EventTrackingRequest(RewardSDKApiInfoModule.requestInfo(), events).run {
            klass(EventTrackingRequest::class.java)
            requestSchedule(ApiExecutor.executor)
        }
}
