package com.valvilio.gap.ads.client.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

interface ApiCallback<R> {
    fun onSuccess(response: Response<R>)

    /** [response] is null when the call produced none. */
    fun onError(response: Response<R>?, error: Error)
}
