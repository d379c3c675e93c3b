/*
 * Ktor client configuration helpers add JSON content negotiation, a 10 second request timeout and
 * retrying that logs each step. The retry plugin counts attempts in a request attribute and writes
 * every retry to logcat at INFO level and to the shared listener when one is set. throwIfError is
 * used on finished responses and turns any non-2xx status into a ResponseException.
 */
package r10.one.auth.network

import android.util.Log
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import r10.one.auth.internal.coroutines.listener
import io.ktor.client.HttpClientConfig as ClientPlugin
import io.ktor.client.engine.HttpClientEngineConfig as NetworkConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation as ContentNegotiationPlugin
import io.ktor.client.statement.HttpResponse as BaseHttpResponse
import io.ktor.http.HttpStatusCode as HttpStatus
import io.ktor.http.Url
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json as registerJson
import io.ktor.util.AttributeKey

private const val LOG_TAG = "r10.one.auth.network"

/**
 * These statuses are never retried even though they fall outside 2xx, so a 401 or 302 comes back
 * at once while a 500 is retried.
 */
internal val noRetryResponse = setOf(
    HttpStatus.Unauthorized,
    HttpStatus.Found,
)

internal fun <T: NetworkConfig> ClientPlugin<T>.jsonContent() {
    install(ContentNegotiationPlugin) {
        registerJson()
    }
}

private fun Url.logLine(message: String) {
    // The message is prefixed with the URL path segments joined by "/" so that lines from
    // different endpoints can be told apart.
    val line = "** [${pathSegments.joinToString("/")}] $message"
    if (Log.isLoggable(LOG_TAG, Log.INFO)) {
        Log.println(Log.INFO, LOG_TAG, line)
    }
    listener?.logReceived(line)
}

internal fun <T: NetworkConfig> ClientPlugin<T>.retryOnNetworkError(
    maxRetries: Int,
) {
    val retryCountKey = AttributeKey<Int>("RetryCount")
    install(HttpRequestRetry) {
        this.maxRetries = maxRetries
        modifyRequest {
            // The counter lives on the request itself; the first retry stores 0, then adds 1, so
            // it logs "Failed attempt 1/4" when maxRetries is 3, because the total number of
            // attempts is maxRetries + 1.
            val retryCount = request.attributes.computeIfAbsent(retryCountKey) { 0 } + 1
            request.attributes.put(retryCountKey, retryCount)
            request.url.build().logLine("Failed attempt $retryCount/${maxRetries + 1}")
        }

        retryIf { request, response ->
            (!response.status.isSuccess() && !noRetryResponse.contains(response.status))
                .also { willRetry ->
                    if (willRetry) {
                        request.url.logLine("Network retry on response: $response")
                    }
                }
        }
        // Every exception is retried until maxRetries is used up.
        retryOnExceptionIf { request, cause ->
            request.url.build().logLine("Network retry on exception: $cause")
            true
        }
        // Waits a fixed 500 ms before each retry, with no random jitter added.
        constantDelay(500L, 0L)
    }
}

internal fun BaseHttpResponse.throwIfError(): BaseHttpResponse {
    if (!status.isSuccess())
        // The message is empty; callers get the status from the response held by the exception.
        throw ResponseException(this, "")
    return this
}

internal fun <T: NetworkConfig> ClientPlugin<T>.timeout() {
    install(HttpTimeout) {
        // Limits the whole request, including any body transfer, to 10 seconds.
        requestTimeoutMillis = 10_000L
    }
}
