package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.http.Response

/**
 * Hands a finished response to the Result lambda on the thread it is run on (the UI thread).
 */
internal class ResultDelivery<R>(
    private val request: HttpApiRequest<R>,
    private val response: Response<R>?,
    private val onResult: ((Result<Response<R>>) -> Unit)?
) : Runnable {
    override fun run() {
        HttpApiRequest.notifyResult(response, onResult)
    }
}
