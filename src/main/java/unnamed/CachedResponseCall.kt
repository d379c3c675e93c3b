/*
 * Turns a request, a response and previously read bytes into a finished call: isComplete is always
 * true and readBody converts body on every call.
 */
package unnamed

/**
 * A call that replays an already read response body.
 */
class CachedResponseCall(
        client: HttpClient,
        request: HttpCallAttributes,
        response: BaseHttpResponse,
        responseBody: ByteArray
) : ApiCall2(client) {
    val body: ByteArray = responseBody
    
    init {
        // Both wrappers take this call as their owner.
        super.setRequest(DelegatingHttpRequest(call=this, actual=request))
        super.setResponse(ReplayedResponse(call=this, actual=response, body=responseBody))
    }
    
    override val isComplete: Boolean = true
    
    override suspend fun readBody(): ContentBody {
        return this.body.toContentBody()
    }
}
