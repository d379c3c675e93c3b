package unnamed

import androidx.annotation.VisibleForTesting
import com.valvilio.tech.mobile.analytics.HttpClient
import java.net.CookieHandler
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Sends analytics to one fixed url. Both calls are asynchronous and report only through the
 * success or failure callback.
 */
internal class HttpAnalyticsTransport : HttpClient {
    private val url: String
    private var okHttpClient: OkHttpClient

    /**
     * Constructor.
     * @param url The base url of the target API.
     * @param shouldRetry `true` to retry upon a failed connection. Default is `false`.
     * @param timeoutMs Connection timeout in milliseconds. If negative, the client's default
     * timeout is used.
     */
    internal constructor(
            url: String,
            shouldRetry: Boolean = false,
            timeoutMs: Int = -1
    ) {
        this.url = url

        val okHttpBuilder = OkHttpClient.Builder().apply {
            retryOnConnectionFailure(shouldRetry)

            // Add cookie to http request if there's cookie policy
            if (CookieHandler.getDefault() != null) {
                // Cookies are bridged only if a default CookieHandler exists when this transport
                // is built. A handler installed later is not picked up.
                cookieJar(CookieStoreAdapter(CookieHandler.getDefault()))
            }
            // Add timeout if set by developer
            if (timeoutMs >= 0) {
                // Only the connect timeout is set here. Read and write timeouts keep the client
                // defaults.
                connectTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            }
        }

        okHttpClient = okHttpBuilder.build()
    }

    /**
     * Constructor, used for tests.
     * @param client The client for sending requests.
     * @param url The base url of the target API.
     */
    @VisibleForTesting
    internal constructor(client: OkHttpClient, url: String) : this(url) {
        // The delegated constructor first builds a default client, and that client is then
        // replaced by the given one.
        okHttpClient = client
    }

    /**
     * Sends a request with no body and no extra headers to the base url.
     */
    override fun send(success: (Response) -> Unit, failure: (Exception?) -> Unit) {
        // Build the request with the url.
        val request = Request.Builder().run {
            url(url)
            build()
        }

        // Make the async request
        okHttpClient.newCall(request).enqueue(OkHttpCallback(success, failure))
    }

    override fun sendBody(
            body: ByteArray,
            success: (Response) -> Unit,
            failure: (Exception?) -> Unit
    ) {
        val headers = Headers.Builder().run {
            // The Date header carries the time the request is built, not the time it is sent.
            add("Date", Date())
            build()
        }

        // The body is sent unchanged under a text/plain UTF-8 type, whatever its actual encoding.
        val requestBody = RequestBody.create(
                MediaType.parse("text/plain; charset=UTF-8"),
                body
        )

        // Build the request, adding the 'Date' header with the current time
        val request = Request.Builder().run {
            url(url)
            headers(headers)
            post(requestBody)
            build()
        }

        // Make the async request
        okHttpClient.newCall(request).enqueue(OkHttpCallback(success, failure))
    }
}
