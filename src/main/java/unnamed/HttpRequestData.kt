/*
 * Bundles a request's target, method, headers, body, owning Job and attributes, and reads engine
 * capabilities from those attributes.
 */
package unnamed

import kotlinx.coroutines.Job

class HttpRequestData(
    val url: Url,
    val method: HttpMethod,
    val headers: StringValues,
    val body: RequestBody,
    val executionContext: Job,
    val attributes: ServiceRegistry,
) {
    /**
     * Computed once at construction; it is empty when no capability map is registered.
     */
    val attributeKeys: Set<EngineCapability<*>> =
        attributes.find(EngineCapabilityKeys.getEngineCapabilitiesKey())?.keys ?: emptySet<EngineCapability<*>>()

    /**
     * Looks the map up again on each call and returns null if the map is absent.
     */
    fun <T : Any> getAttribute(key: EngineCapability<T>): T? {
        val capabilities = attributes.find(EngineCapabilityKeys.getEngineCapabilitiesKey())
        return (if (capabilities != null) capabilities.get(key) else null) as T?
    }

    override fun toString(): String {
        return "HttpRequestData(url=${this.url}, method=${this.method})"
    }
}
