/*
 * Runs one HTTP call over HttpURLConnection: execute builds a Request from the overridable hooks,
 * sendRequest opens and reads the connection, deliverResult converts the body through onSuccess,
 * and followRedirects repeats the call for Location hops up to MAX_REDIRECTS. enqueue runs the
 * same work off the calling thread, either on an executor set by requestSchedule or in a
 * RequestTask bounded by setTimeout. Results reach the callbacks through notifyResponse or
 * notifyResult, or are posted to the UI thread on the executor path. setMethod, setHeader,
 * setBody, setTimeout and setDoInput are called again for every redirect hop.
 */
package com.valvilio.gap.ads.client.api.service

import android.net.Uri
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.api.AsyncApiCall
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.OK
import com.valvilio.gap.ads.client.http.REDIRECT_PLAYSTORE
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.http.State
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.gap.ads.client.util.convertString
import com.valvilio.gap.ads.client.util.notBlank
import com.valvilio.gap.ads.client.util.runOnUIThread
import com.valvilio.gap.ads.client.util.toInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlin.io.readBytes

abstract class HttpApiRequest<R> : AsyncApiCall<R> {
    /**
     * Starts as DefaultResponseHandler; sendRequest hands it each response builder after code,
     * headers and content type are set and before the body is read.
     */
    private var responseInterceptor: ApiCall.ResponseInterceptor<R> = ApiCall.ResponseInterceptor.DefaultResponseHandler<R>()
    /**
     * Null until requestSchedule is called; while null, both enqueue overloads fall back to a
     * RequestTask.
     */
    private var executor: ExecutorService? = null

    /**
     * Both the executor path and RequestTask.doInBackground invoke this function object instead of
     * calling execute directly.
     */
    internal val enqueueRequest: () -> Response<R>? = EnqueueRequest(this@HttpApiRequest)

    /**
     * Receives the non-empty response body as a stream from deliverResult; its return value is
     * stored on the builder via set, and deliverResult closes the stream afterwards.
     */
    @Throws(IOException::class)
    protected abstract fun onSuccess(content: InputStream?): Any?
    protected open fun onRedirect(redirectUrl: Uri, request: Request.Builder): Boolean = true
    /**
     * Called only when a redirect Location has the market scheme; the returned response then
     * carries status REDIRECT_PLAYSTORE.
     */
    protected open fun onRedirectToGooglePlay(urlScheme: Uri) {
    }

    /**
     * Called from deliverResult for any status other than OK, with a null throwable; an exception
     * thrown here turns the status into NETWORK_ERROR.
     */
    open fun onFailed(status: State, t: Throwable?) {
    }

    protected abstract fun getRequestUrl(): String
    /**
     * Query parameters are applied only to the first request; redirect requests use the Location
     * URL without them.
     */
    protected open fun setQueryParameters(): HashMap<String, String>? = null
    protected open fun setMethod(): Request.Method = Request.Method.GET
    protected open fun setHeader(): Header {
        return Header.Builder().build()
    }

    /**
     * Read only for POST requests, both for the first call and for each redirect hop; other
     * methods send an empty body.
     */
    @Throws(IOException::class)
    protected open fun setBody(): String {
        return ""
    }

    protected open fun setDoInput(): Boolean {
        return true
    }

    /**
     * The pair sets both connect and read timeouts of every connection and, on the RequestTask
     * path, the timeout of the whole task.
     */
    protected open fun setTimeout() = Pair(60, TimeUnit.SECONDS)

    /**
     * Invoked only for URLs whose protocol is exactly https, before timeouts, method and headers
     * are applied, so those later settings replace anything set here for the same properties.
     */
    protected open fun configuresHttpsConnection(conn: HttpsURLConnection): HttpsURLConnection {
        return conn
    }

    protected open fun configuresHttpConnection(conn: HttpURLConnection): HttpURLConnection {
        return conn
    }

    /**
     * With an executor the work runs there and may be posted to the UI thread; without one a
     * RequestTask runs it and isPostToUIThread is not passed on.
     */
    override fun enqueue(onSuccess: ((Response<R>) -> Unit)?, onError: ((Response<R>?, Error) -> Unit)?, isPostToUIThread: Boolean) {
        val service = executor
        if (service != null) {
            dispatch(service, onSuccess, onError, isPostToUIThread)
        } else {
            val timeout = setTimeout()
            RequestTask<R>(this, timeout.first, timeout.second, onSuccess, onError)
                .execute()
        }
    }

    override fun enqueue(onResult: ((Result<Response<R>>) -> Unit)?, isPostToUIThread: Boolean) {
        val service = executor
        if (service != null) {
            dispatchResult(service, onResult, isPostToUIThread)
        } else {
            val timeout = setTimeout()

            RequestTask<R>(this, timeout.first, timeout.second, onResult).execute()
        }
    }

    private fun dispatch(executor: ExecutorService, onSuccess: ((Response<R>) -> Unit)?, onError: ((Response<R>?, Error) -> Unit)?, usingUI: Boolean) {
        executor.execute { runTask(onSuccess, onError, usingUI) }
    }

    private fun dispatchResult(executor: ExecutorService, onResult: ((Result<Response<R>>) -> Unit)?, usingUI: Boolean) {
        executor.execute { runResultTask(onResult, usingUI) }
    }

    /**
     * Runs on the executor thread; with usingUI a ResponseDelivery is posted to the UI thread,
     * otherwise the callbacks fire on this thread.
     */
    private fun runTask(onSuccess: ((Response<R>) -> Unit)?, onError: ((Response<R>?, Error) -> Unit)?, usingUI: Boolean) {
        val response = enqueueRequest()
        if (usingUI) {
            runOnUIThread(ResponseDelivery(this@HttpApiRequest, response, onSuccess, onError))
        } else {
            notifyResponse(response, onSuccess, onError)
        }
    }

    private fun runResultTask(onResult: ((Result<Response<R>>) -> Unit)?, usingUI: Boolean) {
        val response = enqueueRequest()
        if (usingUI) {
            runOnUIThread(ResultDelivery(this@HttpApiRequest, response, onResult))
        } else {
            notifyResult(response, onResult)
        }
    }

    /**
     * Any exception while building or sending the request is logged and turned into a null return,
     * which notifyResponse then reports as an UNKNOWN error.
     */
    override fun execute(): Response<R>? {
        try {
            val url = getRequestUrl()
            val queryParams = setQueryParameters()

            var method = setMethod()
            val httpRequestBuilder = Request.Builder()
                .method(method)
                .header(setHeader())

            // Only POST calls setBody, so a body from a subclass is ignored for GET and the other
            // methods.
            val body = when (method) {
                Request.Method.POST -> setBody()
                else -> ""
            }

            val req = httpRequestBuilder
                .body(body)
                .timeout(setTimeout())
                .doInput(setDoInput())
                .url(url)
                .queryParams(queryParams)
                .build()

            val response = sendRequest(req)

            return followRedirects(response)

        } catch (e: Exception) {
            Logger.e("executed request", e)
            return null
        }
    }

    /**
     * Returns non-redirect responses untouched; otherwise it loops while each new response is
     * still a redirect, and an exception in any hop replaces the result with a NETWORK_ERROR
     * response that has no request or code.
     */
    private fun followRedirects(response: Response<R>): Response<R> {
        if (!response.isRedirect!!) {
            // not redirect status
            return response
        }

        var redirect = true
        var location: String? = null
        var result = response
        var hops = 0

        while (redirect) {
            try {
                // A redirect without a Location header ends the loop and the redirect response
                // itself is returned.
                location = result.header.get("Location")
                val cookie = result.header.get("Set-Cookie")
                if (location != null) {
                    // A relative Location is resolved against the URL of the request that produced
                    // it, e.g. base path /x/y with Location z gives /x/z.
                    location = resolveLocation(result.request?.url, location)
                    // After MAX_REDIRECTS hops the last redirect response is returned as it is.
                    if (++hops > MAX_REDIRECTS) {
                        // hops is counted before sending, so the 21st Location seen is not
                        // followed and at most 20 redirect requests go out.
                        return result
                    }
                    // Method, headers and body come from the hooks again, not from the previous
                    // request.
                    var method = setMethod()
                    val httpRequestBuilder = Request.Builder()
                        .method(method)
                        .header(setHeader())

                    val body = when (method) {
                        Request.Method.POST -> setBody()
                        else -> ""
                    }

                    httpRequestBuilder
                        .body(body)
                        .timeout(setTimeout())
                        .doInput(setDoInput())
                        .url(location)

                    // Only the Set-Cookie value of the latest redirect response is forwarded, as a
                    // single Cookie header.
                    if (cookie != null) {
                        httpRequestBuilder.addHeader("Cookie", cookie)
                    }

                    val uri = Uri.parse(location)
                    val scheme = uri.scheme?.uppercase(Locale.ROOT)
                    // Upper-casing with Locale.ROOT makes Https and HTTPS both match, whatever the
                    // device locale is.
                    val isHttpScheme = scheme == "HTTP" || scheme == "HTTPS"

                    // A non-HTTP scheme stops following even when onRedirect returns true, and
                    // onRedirect returning false stops it for HTTP targets too.
                    if (onRedirect(uri, httpRequestBuilder) && isHttpScheme) {
                        val redirectRequest = httpRequestBuilder.build()
                        result = sendRequest(redirectRequest)
                        redirect = result.isRedirect!!
                    } else {
                        // The stop response keeps the previous request, code and content type but
                        // has no headers or body; its status is UNKNOWN_PROTOCOL unless the scheme
                        // is market.
                        val response2 = Response.Builder<R>()
                        response2.request = result.request
                        response2.code = result.code
                        response2.contentType = result.contentType
                        response2.status = Error.UNKNOWN_PROTOCOL()

                        if (uri.scheme?.uppercase(Locale.ROOT).equals("MARKET")) {
                            onRedirectToGooglePlay(uri)

                            response2.status = REDIRECT_PLAYSTORE
                        }

                        return response2.build()
                    }
                } else {
                    redirect = false
                }
            } catch (e: Exception) {
                val fatal = Response.Builder<R>()
                fatal.status = Error.NETWORK_ERROR(ErrorDetail("At doRedirect", e))
                return fatal.build()
            }
        }

        return result
    }

    /**
     * A Location that carries its own scheme, or has no base URL to resolve against, is used
     * unchanged.
     */
    private fun resolveLocation(base: URL?, location: String): String {
        if (base == null || Uri.parse(location).scheme != null) return location
        return URL(base, location).toString()
    }

    /**
     * Failures are encoded in the returned response's status instead of being thrown: errors while
     * opening become NETWORK_ERROR for an unknown host and UNKNOWN otherwise.
     */
    private fun sendRequest(request: Request): Response<R> {
        val httpResponseBuilder = Response.Builder<R>().request(request)

        val connection: HttpURLConnection? = try {
            openConnection(request)
        } catch (e: Exception) {
            Logger.e("Connection failed!!", e)
            if (e is UnknownHostException) {
                httpResponseBuilder.status = Error.NETWORK_ERROR(ErrorDetail("Connect to ${request.url}", e))
            } else {
                httpResponseBuilder.status = Error.UNKNOWN(ErrorDetail("Connect to ${request.url}", e))
            }
            null
        }

        if (connection != null) {
            Logger.i(if (connection is HttpsURLConnection) "HttpsURLConnection" else "HttpURLConnection")

            try {
                // Checked once, after the connection is opened but before connect, so a cancelled
                // call returns a response holding only the request, and finally still disconnects.
                if (shouldCancel()) {
                    Logger.info("Http connection is canceled")
                    return httpResponseBuilder.build()
                }

                connection.connect()

                val headers = connection.headerFields
                Logger.d("contentType : ${connection.contentType}")

                httpResponseBuilder.code(connection.responseCode)
                httpResponseBuilder.header(headers)
                httpResponseBuilder.contentType(Response.ContentType(connection.contentType))

                // The interceptor sees code, headers and content type but no body; deliverResult
                // later chooses between onSuccess and onFailed from the builder status.
                responseInterceptor.handleResponse(httpResponseBuilder)

                var responseStream: InputStream? = null
                try {
                    responseStream = try {
                        // When the input stream throws, as HttpURLConnection does for error codes,
                        // the error stream is read as the body instead and the status becomes
                        // NETWORK_ERROR.
                        connection.inputStream
                    } catch (e: Exception) {
                        Logger.e("Failed the getting inputStream.", e)
                        responseStream = connection.errorStream
                        httpResponseBuilder.status = Error.NETWORK_ERROR(ErrorDetail(e.message, e))
                        responseStream
                    }
                } finally {
                    // Runs even when neither stream is available, so deliverResult is still
                    // invoked, just without a body.
                    val input = responseStream
                    if (input != null) {
                        val bytes = input.readBytes()
                        httpResponseBuilder.body(bytes)
                    }
                    closeStream(input)
                    Logger.d("Response code : ${httpResponseBuilder.code}")

                    deliverResult(httpResponseBuilder)
                }

            } catch (e: Exception) {
                Logger.e("Network call error", e.cause)

                // A connect or read timeout surfaces as SocketTimeoutException and maps to
                // TIMEOUT_ERROR; every other failure maps to NETWORK_ERROR.
                if (e is SocketTimeoutException) {
                    httpResponseBuilder.status = Error.TIMEOUT_ERROR(ErrorDetail(throwable = e))
                } else {
                    httpResponseBuilder.status = Error.NETWORK_ERROR(ErrorDetail(throwable = e))
                }
            } finally {
                connection.disconnect()
            }
        }

        return httpResponseBuilder.build()
    }

    /**
     * Only an OK status triggers conversion: a non-empty body goes through onSuccess, an empty
     * body stores null, and a null body leaves the builder untouched.
     */
    private fun deliverResult(builder: Response.Builder<R>) {

        var onSuccessFnStream: InputStream? = null
        try {
            if (builder.status == OK) {
                val body = builder.body
                if (body != null) {
                    if (body.isNotEmpty()) {
                        Logger.d("Response body : ${convertString(body)}")
                        onSuccessFnStream = toInputStream(body)
                        builder.set(onSuccess(onSuccessFnStream))
                    } else {
                        Logger.d("Response body : NONE")
                        builder.set(null)
                    }
                }
            } else {
                onFailed(builder.status!!, null)
            }
        } catch (e: Exception) {
            // Exceptions from onSuccess or onFailed are not rethrown; they overwrite the status,
            // so the caller receives an error response.
            builder.status = Error.NETWORK_ERROR(ErrorDetail("Occurred status in 'onSuccess' or `onFailed`", e))
        } finally {
            closeStream(onSuccessFnStream)
        }
    }

    @Throws(IOException::class)
    private fun openConnection(request: Request): HttpURLConnection {
        try {
            // The protocol test is exact and case-sensitive, so only https URLs reach
            // configuresHttpsConnection.
            val conn = (if (request.url.protocol == "https") {
                configuresHttpsConnection(request.url.openConnection() as HttpsURLConnection)
            } else {
                configuresHttpConnection(request.url.openConnection() as HttpURLConnection)
            }).apply {
                // The timeout pair is converted to milliseconds and used for both read and
                // connect, e.g. Pair(60, SECONDS) gives 60000.
                val timeout = TimeUnit.MILLISECONDS.convert(request.timeout.first.toLong(), request.timeout.second).toInt()
                readTimeout = timeout
                connectTimeout = timeout

                requestMethod = request.method.toString()
                doInput = request.isDoInput

                for (index in 0 until request.headers.size()) {
                    setRequestProperty(request.headers.key(index), request.headers.value(index))
                }

                // For POST the body is written as UTF-8 bytes here, while the connection is
                // configured, before sendRequest calls connect.
                if (request.method == Request.Method.POST) {
                    doOutput = true
                    // writes the non-blank body to the connection
                    notBlank(request.body) { body ->
                        outputStream.use { it.write(body.toByteArray()) }
                    }
                }
            }
            return conn
        } catch (e: Exception) {
            // openConnection failed.
            Logger.e("HttpURLConnection creates failed.")
            throw e
        }
    }

    open fun onPreRunOnSubThread() {
    }

    fun onPostRunOnSubThread(result: Response<R>) {
    }

    /**
     * Polled once per sendRequest, so once for the first call and once for each redirect hop;
     * returning true yields a response without code or body.
     */
    open fun shouldCancel(): Boolean {
        return false
    }

    override fun responseInterceptor(interceptor: ApiCall.ResponseInterceptor<R>): ApiCall<R> {
        responseInterceptor = interceptor
        return this
    }

    /**
     * Once set, both enqueue overloads run on this executor instead of creating a RequestTask.
     */
    override fun requestSchedule(scheduler: ExecutorService): AsyncApiCall<R> {
        executor = scheduler
        return this
    }

    /**
     * The single ApiCallback is wrapped twice, as success function via CallbackAdapter and as
     * error function via ErrorCallbackAdapter.
     */
    override fun enqueue(callback: ApiCallback<R>, isPostUIThread: Boolean) {
        enqueue(CallbackAdapter(callback), ErrorCallbackAdapter(callback), isPostUIThread)
    }

    override fun execute(onSuccess: ((response: Response<R>) -> Unit)?, onError: ((response: Response<R>?, error: Error) -> Unit)?) {
        notifyResponse(execute(), onSuccess, onError)
    }

    override fun execute(onResult: ((result: Result<Response<R>>) -> Unit)?) {
        notifyResult(execute(), onResult)
    }

    /**
     * Always false, since singletonEnable is private and returns false.
     */
    override val isSingleton: Boolean
        get() = singletonEnable()

    /**
     * Each access creates a new Callable that runs the synchronous execute path, redirects
     * included.
     */
    override val task: Callable<Response<R>?>
        get() = Callable { execute() }

    private fun singletonEnable(): Boolean {
        return false
    }

    companion object {
        private const val MAX_REDIRECTS = 20

        /**
         * Close failures are swallowed so cleanup never replaces the response being built.
         */
        private fun closeStream(stm: InputStream?) {
            try {
                stm?.close()
            } catch (e: IOException) {
            }
        }

        /**
         * A null response, which execute returns after any exception, reaches onError as an
         * UNKNOWN error with a null response; error responses have their status cast to Error.
         */
        internal fun <R> notifyResponse(response: Response<R>?, onSuccess: ((Response<R>) -> Unit)?, onError: ((Response<R>?, Error) -> Unit)?) {
            if (response != null) {
                if (!response.isError()) {
                    if (onSuccess != null) {
                        onSuccess(response)
                    }
                } else {
                    onError?.invoke(response, response.status as Error)
                }
            } else {
                onError?.invoke(null, Error.UNKNOWN(ErrorDetail("Response is null.")))
            }
        }

        /**
         * Unlike notifyResponse, an error response is still delivered as Result.success; only a
         * null response becomes Result.failure.
         */
        internal fun <R> notifyResult(response: Response<R>?, onResult: ((result: Result<Response<R>>) -> Unit)?) {
            if (response != null) {
                onResult?.invoke(Result.success(response))
            } else {
                onResult?.invoke(Result.failure(Error.UNKNOWN(ErrorDetail("Response is null."))))
            }
        }
    }

}
