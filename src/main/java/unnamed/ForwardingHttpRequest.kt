/*
 * Pairs a new call with another request's data. Attributes, context, headers, method and URL are
 * read from the origin on every access, so changes in the origin show through.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class ForwardingHttpRequest(
    override val call: HttpClientCall,
    private val origin: HttpCallAttributes
) : HttpCallAttributes {
    override val attributes: ServiceRegistry
        get() = origin.attributes
    override val coroutineContext: CoroutineContext
        get() = origin.coroutineContext
    override val headers: StringValues
        get() = origin.headers
    override val method: HttpMethod
        get() = origin.method
    override val url: Url
        get() = origin.url
}
