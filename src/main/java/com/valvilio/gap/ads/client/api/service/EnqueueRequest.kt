package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.http.Response

/**
 * The body of an enqueued call: the sub-thread hook, then one full execute().
 */
internal class EnqueueRequest<R>(private val request: HttpApiRequest<R>) : () -> Response<R>? {
    override fun invoke(): Response<R>? {
        request.onPreRunOnSubThread()
        return request.execute()
    }
}
