package unnamed

/**
 * Where a loaded image came from, independent of the image library (see toSourceType).
 */
enum class DataSource2 {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE,
    NO_INFO
}
