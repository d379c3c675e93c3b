package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/**
 * Hands a finished response to the success/error lambdas on the thread it is run on (the UI thread).
 */
internal class ResponseDelivery<R>(
    private val request: HttpApiRequest<R>,
    private val response: Response<R>?,
    private val onSuccess: ((Response<R>) -> Unit)?,
    private val onError: ((Response<R>?, Error) -> Unit)?
) : Runnable {
    override fun run() {
        HttpApiRequest.notifyResponse(response, onSuccess, onError)
    }
}
