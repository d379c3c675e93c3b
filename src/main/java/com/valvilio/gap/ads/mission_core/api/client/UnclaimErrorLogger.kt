package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.UnclaimErrorCallback

/**
 * Error completion that logs an "Error" warning, then forwards the
 * caller's [UnclaimErrorCallback]. Paired with [UnclaimSuccessLogger].
 *
 * Used by [UnclaimRequestSender.requestUnclaim].
 */
internal class UnclaimErrorLogger(private val callback: UnclaimErrorCallback?) :
    (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, e: Error) {
        // The warning carries the error and is written before forwarding; with a null callback,
        // logging is the only effect.
        RewardDebugLog.w("UnclaimClient", "Error", e)
        callback?.invoke(response, e)
    }
}
