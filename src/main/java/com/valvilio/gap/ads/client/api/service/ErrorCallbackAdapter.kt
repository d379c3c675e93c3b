package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/**
 * Lets an ApiCallback stand in for the error lambda; the pair of CallbackAdapter.
 */
internal class ErrorCallbackAdapter<R>(private val callback: ApiCallback<R>) : (Response<R>?, Error) -> Unit {
    override fun invoke(res: Response<R>?, error: Error) {
        callback.onError(res, error)
    }
}
