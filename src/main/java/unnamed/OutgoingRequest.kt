/*
 * Exposes an outgoing request's method, URL, body, headers and attributes, each read once from
 * HttpRequestData at construction. The coroutine context is instead fetched from the call on every
 * access.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class OutgoingRequest(call: ApiCall2, data: HttpRequestData) : HttpCallAttributes {
    override val coroutineContext: CoroutineContext get() = call.coroutineContext

    override val method: HttpMethod = data.method
    override val url: Url = data.url
    val body = data.body
    override val headers: StringValues = data.headers
    override val attributes: ServiceRegistry = data.attributes
    override val call: ApiCall2 = call
}
