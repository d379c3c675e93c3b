package unnamed

import com.valvilio.pitari.domain.Feature

/**
 * Where the A/B test SDK keeps fetched features between runs: a pending file (LatestConfig), the
 * final file (Config) and the in-memory list that lookups read.
 */
interface FeatureLocalDataSource {
    fun saveLastFetchedAt(timestamp: Long)

    fun hasLastFetchedAt(): Boolean

    fun checkLocalDataAvailability(callback: LocalDataAvailabilityCallback)

    // Moves the pending file over the final one and loads it; null uses the default storage.
    fun promoteLatestConfig(callback: ErrorCallback, fileStorage: FileStorage?)

    fun getFeature(featureKey: String, dateUtils: DateUtils2?): Feature?

    fun loadConfigFromFile(): Boolean

    fun hasData(): Boolean

    fun saveAppVersionForCache()

    fun hasAppVersionForCache(): Boolean

    fun validateCache(onValidCache: () -> Unit, onInvalidCache: () -> Unit)

    // timeLimit in seconds.
    fun isCacheExpired(timeLimit: Int): Boolean

    fun isCacheForCurrentAppVersion(): Boolean

    fun readConfig(callback: ErrorCallback)

    fun saveFeatures(useLatest: Boolean, features: List<Feature>, callback: ErrorCallback, fileStorage: FileStorage?)
}
