package com.valvilio.gap.ads.client.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/**
 * An [ApiCall] that can also run off the calling thread, with callbacks posted to the UI thread
 * when asked.
 */
interface AsyncApiCall<R> : ApiCall<R> {

    fun enqueue(onSuccess: ((Response<R>) -> Unit)?, onError: ((Response<R>?, Error) -> Unit)?, isPostToUIThread: Boolean)

    fun enqueue(onResult: ((Result<Response<R>>) -> Unit)?, isPostToUIThread: Boolean)

    fun enqueue(callback: ApiCallback<R>, isPostUIThread: Boolean)
}
