package unnamed

import androidx.annotation.VisibleForTesting
import java.io.IOException
import java.net.CookieHandler
import java.util.concurrent.TimeUnit

/**
 * This class is used for making asynchronous HTTP requests.
 * It is initialized with [url] as the API endpoint to which the request is to be made,
 * [shouldRetry] as a boolean for retrying the request if the initial attempt had failed,
 * and [timeoutMs] as the timeout period in milliseconds for the request.
 *
 * @property url The URL of the endpoint to which the request is made.
 * @param shouldRetry A flag indicating whether the request should be retried on failure.
 * @param timeoutMs The timeout period for the request in milliseconds; a negative value leaves it unset.
 */
class AsyncHttpRequest(val url: String, shouldRetry: Boolean = false, timeoutMs: Int = -1)
    : ApiCall4<Response2>() {

    private var client: HttpClient2

    /**
     * The primary constructor runs first, so its init builds a default client that is then
     * replaced.
     */
    @VisibleForTesting
    constructor(client: HttpClient2, url: String) : this(url) { this.client = client }

    init {
        val cookieManager = HttpClient2.Builder()
            .retryOnConnectionFailure(shouldRetry)
            .cookieJar(CookieStoreAdapter(CookieHandler.getDefault()))
        // Zero is passed on. Only a negative value leaves the timeout unset.
        if (timeoutMs >= 0) {
            cookieManager.timeout(timeoutMs, TimeUnit.MILLISECONDS)
        }
        client = cookieManager.build()
    }

    /**
     * This method is used to make an asynchronous HTTP request.
     *
     * @param success The callback function to be invoked on successful response.
     * @param failure The callback function to be invoked on request failure.
     */
    override fun execute(
        success: (t: Response2) -> Unit,
        failure: (e: Exception) -> Unit
    ) {
        val request = HttpRequest2.Builder()
            .url(url)
            .build()
        client.newCall(request)
            .enqueue(Callback(success, failure))
    }

    internal class Callback(
        private val successCallback: (t: Response2) -> Unit,
        private val failureCallback: (e: Exception) -> Unit
    ) : unnamed.Callback {
        /**
         * Only I/O failures reach failureCallback.
         */
        override fun onFailure(call: Call, e: IOException) {
            this.failureCallback(e)
        }

        /**
         * Every response reaches successCallback, whatever its status.
         */
        override fun onResponse(call: Call, response: Response2) {
            this.successCallback(response)
        }
    }
}
