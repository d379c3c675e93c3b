package com.valvilio.gap.ads.mission_core.internal

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiExecutor
import com.valvilio.gap.ads.mission_core.api.request.tracking.EventTrackingRequest
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * What the SDK's own modules (core and portal UI) call on each other: the internal tracking
 * events. Sending never reports back to the caller; a failed send is only logged.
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

    // A new request each time: the body is the batch, and the session values are read when sent.
    private fun trackingCall(events: Events) =
        EventTrackingRequest(RewardSDKApiInfoModule.requestInfo(), events).run {
            klass(EventTrackingRequest::class.java)
            requestSchedule(ApiExecutor.executor)
        }
}
