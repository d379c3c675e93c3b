package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.service.impl.PresentUICallback

/**
 * Success forwarder that passes the [Response] through to the caller's
 * [PresentUICallback].
 *
 * Used by [PresentUIRequestSender.requestPresentUI].
 */
internal class PresentUISuccessForwarder(private val callback: PresentUICallback?) :
    (Response<*>) -> Unit {
    /**
     * With a null callback this is a no-op; the response is not inspected or altered.
     */
    override fun invoke(response: Response<*>) {
        callback?.invoke(response)
    }
}
