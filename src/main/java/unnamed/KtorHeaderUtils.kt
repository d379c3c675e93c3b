package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

private const val ktorClientName = "Ktor client"
private val ignoredHeaders: Set<String> =
    setOf(
        ClientConstants.separateValuesHeader(),
        ClientConstants.perValueHeader(),
        ClientConstants.unjoinedHeader(),
        ClientConstants.individualValuesHeader(),
        ClientConstants.repeatedHeader(),
    )

/** Returns the header names whose values are passed on one by one instead of joined. */
fun getIgnoredHeaders(): Set<String> = ignoredHeaders

/** Returns the call context held by the current coroutine context. */
suspend fun getCallerName(): CoroutineContext {
    return coroutineContext[CallContextElement]!!.callContext()
}

/**
 * Passes the request headers merged with the content's headers to the given [block]. The client
 * user agent is defaulted when neither provides one; content type and length are taken from the
 * content first.
 */
fun forEachRequestHeader(
    requestHeaders: StringValues,
    content: RequestBody,
    block: (String, String) -> Unit,
) {
    val forwardHeaders: (String, List<String>) -> Unit =
        { key, values ->
            when (key) {
                ClientConstants.contentLength(),
                ClientConstants.contentType() -> Unit // Skip these since they're sent below
                !in ignoredHeaders ->
                    block(
                        key,
                        values.joinToString(","),
                    )
                else -> values.forEach { block(key, it) } // Forward each value on its own
            }
        }

    val headers =
        buildHeaders {
            append(requestHeaders)
            append(content.getOptions())
        }
    headers.forEach(forwardHeaders)

    var receivedUserAgent = true

    if (requestHeaders.get(ClientConstants.userAgent()) == null) {
        if (content.getOptions().get(ClientConstants.userAgent()) == null) receivedUserAgent = false
    }
    if (!receivedUserAgent && isProduction()) {
        val key = ClientConstants.userAgent()
        block(key, ktorClientName)
    }

    val contentType =
        content.contentType()?.toString()
            ?: content.getOptions().get(ClientConstants.contentType())
            ?: requestHeaders.get(ClientConstants.contentType())

    val contentLength =
        content.contentLength()?.toString()
            ?: content.getOptions().get(ClientConstants.contentLength())
            ?: requestHeaders.get(ClientConstants.contentLength())

    if (contentType != null) {
        val key = ClientConstants.contentType()
        block(key, contentType)
    }
    if (contentLength != null) {
        val key = ClientConstants.contentLength()
        block(key, contentLength)
    }
}

fun isProduction(): Boolean = !Environment2.isDevelopment()
