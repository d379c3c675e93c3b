/*
 * Declares one HTTP request/response exchange: writing headers and body, flushing and finishing
 * the request, reading response headers, length and body, and cancelling, with a nested listener
 * for the connection side.
 */
package unnamed

import java.io.IOException

interface Exchange {
    fun getConnection(): ExchangeListener
    @Throws(IOException::class)
    fun writeRequestHeaders(request: HttpRequest2)
    @Throws(IOException::class)
    fun createRequestBody(request: HttpRequest2, contentLength: Long): HttpResponse
    @Throws(IOException::class)
    fun flushRequestBody()
    @Throws(IOException::class)
    fun finishRequest()
    fun isCoalescedConnection(): Boolean
    /**
     * May return null instead of a builder, so callers must check.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response2.ResponseBuilder?
    @Throws(IOException::class)
    fun reportedContentLength(response: Response2): Long
    @Throws(IOException::class)
    fun openResponseBody(response: Response2): Source
    fun cancel()

    interface ExchangeListener {
        fun getCodec(): ConnectionRoute
        fun cancel()
        fun onFailure(call: HttpCall2, e: IOException)
        fun onComplete()
    }
}
