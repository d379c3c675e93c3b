/*
 * Four source tiers in declaration order: two memory levels, disk, then network.
 */
package unnamed

enum class CacheLevel {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK,
}
