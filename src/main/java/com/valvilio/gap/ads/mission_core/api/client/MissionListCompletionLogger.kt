package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.MissionListErrorCallback

/**
 * Pass-through completion layer that logs the "Success" event before invoking the
 * caller's [MissionListErrorCallback]. The success callback is handled separately
 * by [MissionListPassThroughOnSuccess].
 *
 * Used by [MissionListRequestSender2.requestMissionList].
 */
internal class MissionListCompletionLogger(private val callback: MissionListErrorCallback?) :
    (Response<*>?, Error) -> Unit {
    /**
     * The warning is written before forwarding, so it appears even when no error callback was
     * passed; with a null callback this handler only logs.
     */
    override fun invoke(response: Response<*>?, e: Error) {
        RewardDebugLog.w("MissionListClient", "Success", e)
        callback?.invoke(response, e)
    }
}
