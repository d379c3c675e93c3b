package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * As a CoroutineScope, every subclass must supply a coroutineContext as well as headers.
 */
public abstract class BaseHttpResponse : HeadersProvider, CoroutineScope {
    /**
     * [HttpClientCall] from which this response was received.
     */
    public abstract val call: HttpClientCall

    /**
     * Response body.
     */
    public abstract val body: ContentBody

    /**
     * Status of the response
     */
    public abstract val status: HttpStatus

    /**
     * Response protocol version
     */
    public abstract val version: HttpProtocolVersion

    /**
     * Time when this response was requested.
     */
    public abstract val requestTime: GmtDate

    /**
     * Time when this response was received.
     */
    public abstract val responseTime: GmtDate

    /**
     * Reads the URL through the request rather than storing it on the response.
     */
    override fun toString(): String = "HttpResponse[${HttpResponseUtils.request(this).url}, $status]"
}
