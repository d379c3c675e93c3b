package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.service.impl.PointHistoryErrorCallback

/**
 * Error forwarder that passes the [Response]/[Error] through to the caller's
 * [PointHistoryErrorCallback]. Paired with [PointHistorySuccessForwarder].
 *
 * Used by [PointHistoryRequestSender.requestPointHistory].
 */
internal class PointHistoryErrorForwarder(private val callback: PointHistoryErrorCallback?) :
    (Response<*>?, Error) -> Unit {
    /**
     * The response may be null on failure and is forwarded as is with the error; a null callback
     * drops both.
     */
    override fun invoke(response: Response<*>?, e: Error) {
        callback?.invoke(response, e)
    }
}
