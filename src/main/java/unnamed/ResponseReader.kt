/*
 * Reads the whole response body into bytes and wraps the call with them.
 */
package unnamed

suspend fun ApiCall2.readResponse(): ApiCall2 {
    val body = response.content.readRemaining().readBytes()
    return CachedResponseCall(
        client,
        request,
        response,
        body
    )
}
