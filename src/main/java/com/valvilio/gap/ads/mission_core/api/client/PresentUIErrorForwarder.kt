package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.service.impl.PresentUIErrorCallback

/**
 * Error forwarder that passes the [Response]/[Error] through to the caller's
 * [PresentUIErrorCallback]. Paired with [PresentUISuccessForwarder].
 *
 * Used by [PresentUIRequestSender.requestPresentUI].
 */
internal class PresentUIErrorForwarder(private val callback: PresentUIErrorCallback?) :
    (Response<*>?, Error) -> Unit {
    /**
     * The response can be null when the request fails; it is passed on together with the error
     * untouched.
     */
    override fun invoke(response: Response<*>?, e: Error) {
        callback?.invoke(response, e)
    }
}
