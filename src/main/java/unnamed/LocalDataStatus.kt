package unnamed

/**
 * Which local file holds features: the pending LatestConfig (cache file), the final Config, or
 * neither.
 */
enum class LocalDataStatus {
    AVAILABLE_IN_CACHE_FILE,
    AVAILABLE_IN_FINAL_DATA_FILE,
    NOT_AVAILABLE
}
