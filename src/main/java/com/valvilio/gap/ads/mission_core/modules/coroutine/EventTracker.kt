/*
 * Sends a batch of tracking events to the pixiu endpoint, with the same identity values that other
 * calls read from RewardSDKApiInfoModule. trackEvents returns Unit and only logs the outcome, so
 * callers learn nothing about whether delivery succeeded. On failure, apiCallUseCase logs the
 * response body.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.EventTrackingService
import com.valvilio.gap.ads.mission_core.service.impl.EventTrackingServiceImpl
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase

class EventTracker(
    eventTrackingService: EventTrackingServiceImpl,
    private val apiCallUseCase: ApiCallUseCase
) {
    /**
     * The implementation is kept only as the EventTrackingService interface.
     */
    private val eventTrackingService: EventTrackingService = eventTrackingService

    /**
     * A null events value is passed to the service unchanged, and in that case the log line prints
     * "null".
     */
    suspend fun trackEvents(events: Events?) {
        RewardDebugLog.d(tag = TAG, message = "Sending Events....")
        RewardDebugLog.d(tag = TAG, message = events.toString())

        when (val result = eventTrackingService.sendEvents(
            RakutenRewardConst.pixiuUrl(),
            RewardSDKApiInfoModule.token,
            RewardSDKApiInfoModule.appCode,
            "7.0.1",
            RewardSDKApiInfoModule.deviceType,
            RewardSDKApiInfoModule.adid,
            LanguageSupportWrapper.language,
            RewardSDKApiInfoModule.appName,
            events
        )) {
            is ApiFailure -> {
                RewardDebugLog.w(tag = TAG, message = "API Error")
                // Unlike ConsentProvider, a failure here sends no error event and returns nothing
                // to the caller.
                apiCallUseCase.logResponseBody(result.response?.body, TAG)
            }
            is ApiSuccess -> {
                RewardDebugLog.d(tag = TAG, message = "Events sent")
            }
        }
    }

    companion object {
        private const val TAG = "EventTrackingModule"
    }
}
