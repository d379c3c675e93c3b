package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.UnclaimCallback

/**
 * Success completion that logs a "Success" debug event, then forwards
 * the caller's [UnclaimCallback].
 *
 * Used by [UnclaimRequestSender.requestUnclaim].
 */
internal class UnclaimSuccessLogger(private val callback: UnclaimCallback?) : (Response<*>) -> Unit {
    /**
     * The debug line is written before forwarding, so it appears even with a null callback.
     */
    override fun invoke(response: Response<*>) {
        RewardDebugLog.d("UnclaimClient", "Success")
        callback?.invoke(response)
    }
}
