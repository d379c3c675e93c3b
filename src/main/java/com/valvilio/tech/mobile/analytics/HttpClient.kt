package com.valvilio.tech.mobile.analytics

import androidx.annotation.VisibleForTesting
import unnamed.HttpAnalyticsTransport
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * HttpClient transports buffered events to the RAT server;
 * [HttpAnalyticsTransport] is the concrete implementation.
 */
internal abstract class HttpClient {

  /**
   * Both factories return HttpAnalyticsTransport behind the abstract type, so callers never depend
   * on the concrete transport. The production overload takes the retry flag and timeout from the
   * caller. The test-only overload instead injects an OkHttpClient and takes no retry or timeout
   * arguments.
   */
  internal companion object {
    /**
     * Creates a new HttpClient that will interact with the RAT server located at the endpoint.
     *
     * @param url the RatTracker server endpoint.
     * @param shouldRetry whether the RatTracker request should be retried.
     * @param timeoutMs the customized timeout for http connection and read data
     */
    fun create(url: String, shouldRetry: Boolean, timeoutMs: Int): HttpClient =
        HttpAnalyticsTransport(url, shouldRetry, timeoutMs)

    /**
     * Creates a new HttpClient that will interact with the analytics backend located at the
     * endpoint with a custom HTTP client.
     *
     * @param client a custom analytics HTTP client.
     * @param url the analytics backend endpoint
     */
    @VisibleForTesting
    internal fun create(client: OkHttpClient, url: String): HttpClient =
        HttpAnalyticsTransport(client, url)
  }

  /**
   * Sends a request to the transport backend
   *
   * @param success handles the response when it is successful
   * @param failure handles the response when it throws an exception
   */
  abstract fun send(
      success: (response: Response) -> Unit,
      failure: (exception: Exception?) -> Unit
  ): Unit

  /**
   * Sends a request to the transport backend with request body
   *
   * @param success handles the response when it is successful
   * @param failure handles the response when it throws an exception
   */
  abstract fun sendBody(
      body: ByteArray,
      success: (response: Response) -> Unit,
      failure: (exception: Exception?) -> Unit
  ): Unit
}
