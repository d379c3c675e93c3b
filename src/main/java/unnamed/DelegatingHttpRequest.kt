/*
 * Wraps another HttpCallAttributes with a replacement call. Context, attributes, URL, method and
 * headers are read from origin on every access rather than copied.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class DelegatingHttpRequest(
    override val call: CachedResponseCall,
    private val origin: HttpCallAttributes
) :
    HttpCallAttributes {
    override val coroutineContext: CoroutineContext
        get() = origin.coroutineContext
    override val attributes: ServiceRegistry
        get() = origin.attributes
    override val url: Url
        get() = origin.url
    override val method: HttpMethod
        get() = origin.method
    override val headers: StringValues
        get() = origin.headers
}
