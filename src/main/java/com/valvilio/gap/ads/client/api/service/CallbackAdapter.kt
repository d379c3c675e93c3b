/*
 * Adapts an ApiCallback into the plain success function that enqueue takes, forwarding each
 * response to callback.onSuccess.
 */
package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.http.Response

internal class CallbackAdapter<R>(private val callback: ApiCallback<R>) : (Response<R>) -> Unit {
    override fun invoke(res: Response<R>) {
        callback.onSuccess(res)
    }
}
