package r10.one.auth

import java.util.concurrent.ConcurrentHashMap

/**
 * The discovery documents last fetched, as text, by the base URL they were fetched from. A
 * document is stored only after it parsed, so readers can serve it while a refresh runs.
 */
internal class ServiceCache {
    private val documents = ConcurrentHashMap<String, String>()

    fun get(baseUrl: String): String? = documents[baseUrl]

    fun set(baseUrl: String, document: String) {
        documents[baseUrl] = document
    }

    fun clear() = documents.clear()
}

internal val serviceCache = ServiceCache()

/**
 * A failed discovery, whatever its cause (network, HTTP status, unreadable document), becomes a
 * [ServiceDiscoveryError] naming the base URL; an SDK error already raised passes unchanged.
 */
internal fun Exception.fromDiscoveryError(baseUrl: String): Exception = when (this) {
    is Error -> this
    else -> ServiceDiscoveryError(
        ErrorCode.IDSD0001,
        "Service discovery failed for $baseUrl: ${message ?: javaClass.simpleName}",
        this
    )
}
