package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.service.impl.PointHistoryCallback

/**
 * Success forwarder that passes the [Response] through to the caller's
 * [PointHistoryCallback].
 *
 * Used by [PointHistoryRequestSender.requestPointHistory].
 */
internal class PointHistorySuccessForwarder(private val callback: PointHistoryCallback?) :
    (Response<*>) -> Unit {
    /**
     * With a null callback this is a no-op; otherwise the response reaches the caller unchanged.
     */
    override fun invoke(response: Response<*>) {
        callback?.invoke(response)
    }
}
