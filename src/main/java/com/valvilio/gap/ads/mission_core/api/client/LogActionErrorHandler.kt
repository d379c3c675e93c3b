/*
 * Adapts the optional LogActionErrorCallbacks to the (Response?, Error) handler shape. It always
 * logs the error at warning level, then forwards both values when a callback is set.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.LogActionErrorCallbacks

internal class LogActionErrorHandler(private val onError: LogActionErrorCallbacks?) : (Response<*>?, Error) -> Unit {

    /**
     * responseDto may be null when no response exists. It is passed on as is.
     */
    override fun invoke(responseDto: Response<*>?, error: Error) {
        RewardDebugLog.w("LogActionClient", "Call Error", error)
        onError?.invoke(responseDto, error)
    }
}
