/*
 * Runs an HttpApiRequest's enqueueRequest in the background under a timeout and then delivers the
 * outcome to callbacks. Each constructor fills either onResult or the onSuccess and onError pair
 * and sets the others to null, and onPost picks the delivery path from whether onResult is null. A
 * timeout or exception inside the task becomes an error Response instead of being thrown.
 */
package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.concurrent.TimeOutAsyncTask
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.Response
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class RequestTask<R> : TimeOutAsyncTask<Void, Response<R>?> {
    private val request: HttpApiRequest<R>
    private val onSuccess: ((response: Response<R>) -> Unit)?
    private val onError: ((response: Response<R>?, error: Error) -> Unit)?
    private val onResult: ((result: Result<Response<R>>) -> Unit)?

    constructor(request: HttpApiRequest<R>, timeout: Int, unit: TimeUnit, onResult: ((result: Result<Response<R>>) -> Unit)?)
            : super(timeout, unit) {
        this.request = request
        this.onSuccess = null
        this.onError = null
        this.onResult = onResult
    }

    constructor(
        request: HttpApiRequest<R>,
        timeout: Int,
        unit: TimeUnit,
        onSuccess: ((response: Response<R>) -> Unit)?,
        onError: ((response: Response<R>?, error: Error) -> Unit)?) : super(timeout, unit) {
        this.request = request
        this.onSuccess = onSuccess
        this.onError = onError
        this.onResult = null
    }

    /**
     * The response carries only the TIMEOUT_ERROR status, with no request, code or body.
     */
    override fun onOccurredTimeout(e: TimeoutException): Response<R> {
        val response = Response.Builder<R>()
        response.status = Error.TIMEOUT_ERROR(ErrorDetail(throwable = e))
        return response.build()
    }

    /**
     * Any other failure yields a response that carries only an UNKNOWN status.
     */
    override fun onOccurredException(e: Exception): Response<R> {
        val response = Response.Builder<R>()
        response.status = Error.UNKNOWN(ErrorDetail(throwable = e))
        return response.build()
    }

    override fun doInBackground(vararg voids: Void): Response<R>? {
        return request.enqueueRequest()
    }

    /**
     * Callback-style tasks go through notifyResponse, so a null result reaches onError, while
     * result-style tasks receive a null result as Result.failure.
     */
    override fun onPost(result: Response<R>?) {
        if (onResult == null) {
            HttpApiRequest.notifyResponse(result, onSuccess, onError)
        } else {
            HttpApiRequest.notifyResult(result, onResult)
        }
    }
}
