/*
 * Builds a response by copying each value from the response data once, at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class DefaultHttpResponse(
    override val call: HttpClientCall,
    responseData: HttpResponseData
) : BaseHttpResponse() {

    override val coroutineContext: CoroutineContext = responseData.callContext

    override val status: HttpStatus = responseData.statusCode

    override val version: HttpProtocolVersion = responseData.version

    override val requestTime: GmtDate = responseData.requestTime

    override val responseTime: GmtDate = responseData.completion

    /**
     * If the data's body is not a ContentBody, the body falls back to ContentBody.empty instead of
     * throwing.
     */
    override val body: ContentBody = responseData.body as? ContentBody ?: ContentBody.empty

    override val headers: StringValues = responseData.headers
}
