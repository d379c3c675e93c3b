/*
 * Adapts the optional LogActionSuccessCallbacks to a (Response) handler. It logs each success,
 * then forwards the response when a callback is set.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.LogActionSuccessCallbacks

internal class LogActionSuccessHandler(private val onSuccess: LogActionSuccessCallbacks?) : (Response<*>) -> Unit {

    override fun invoke(responseDto: Response<*>) {
        RewardDebugLog.d("LogActionClient", "Success Call")
        onSuccess?.invoke(responseDto)
    }

}
