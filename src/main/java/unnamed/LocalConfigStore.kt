/*
 * Keeps the feature list in memory and mirrors it in two serialized files, a staging LatestConfig
 * under latestConfigDir and a final Config under configDir, plus key-value entries for fetch time
 * and cache version. New data is written to LatestConfig and later copied over Config, or written
 * straight to Config after LatestConfig is deleted. The in-memory list is refreshed through
 * storeFeatures only when data reaches or is read from Config, and getFeature reads it under the
 * list's lock, returning null until then. Most file work runs through listener callbacks, so
 * results arrive asynchronously.
 */
package unnamed

import com.valvilio.pitari.domain.Feature
import java.io.File
import java.io.IOException
import java.util.Collections

class LocalConfigStore(
    private val appInfoProvider: AppInfoProvider,
    private val keyValueStore: KeyValueStore,
    private val configDir: File,
    private val latestConfigDir: File
) : FeatureLocalDataSource {
    private val tag = LocalConfigStore::class.java.name
    /**
     * Shared instance used for every file operation, except where promoteLatestConfig and
     * saveFeatures are handed their own FileStorage.
     */
    private val fileStore: FileStorageImpl = FileStorageImpl.getInstance()
    /**
     * Stays uninitialized until storeFeatures first runs; hasData reports exactly that, and the
     * same list object is then refilled in place rather than replaced.
     */
    private lateinit var featuresStore: MutableList<Feature>

    override fun saveLastFetchedAt(timestamp: Long) {
        keyValueStore.writeLong(timestamp)
    }

    override fun checkLocalDataAvailability(callback: LocalDataAvailabilityCallback) {
        // LatestConfig is checked first and wins when both files exist; the Config check runs only
        // inside the first callback, so the caller gets exactly one status.
        fileStore.checkFileExistsAsync(latestConfigDir, "LatestConfig", object : ExistsListener {
            override fun onResult(exists: Boolean, message: String?) {
                if (exists) {
                    callback.onResult(LocalDataStatus.AVAILABLE_IN_CACHE_FILE)
                    return
                }
                DebugLog.logMessage(tag, message)
                fileStore.checkFileExistsAsync(configDir, "Config", object : ExistsListener {
                    override fun onResult(exists: Boolean, message: String?) {
                        if (exists) {
                            callback.onResult(LocalDataStatus.AVAILABLE_IN_FINAL_DATA_FILE)
                            return
                        }
                        DebugLog.logWarning(tag, message)
                        callback.onResult(LocalDataStatus.NOT_AVAILABLE)
                    }
                })
            }
        })
    }

    override fun promoteLatestConfig(callback: ErrorCallback, fileStorage: FileStorage?) {
        val storage = fileStorage ?: fileStore
        storage.copyFileAsync(File(latestConfigDir, "LatestConfig"), File(configDir, "Config"), object : CopyListener<Any> {
            override fun onError(error: Throwable) {
                DebugLog.logError(tag, error)
                callback.onError(error)
            }

            override fun onSuccess(message: String, content: Any) {
                DebugLog.logWarning(tag, message)
                // The copied content becomes the in-memory list before onSuccess fires, so
                // getFeature already sees the promoted features when the caller is notified.
                storeFeatures(content as List<Feature>)
                callback.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
            }
        })
    }

    override fun getFeature(featureKey: String, dateUtils: DateUtils2?): Feature? {
        // Returns null before any load has run, since featuresStore cannot be read until it is
        // initialized.
        if (!hasData()) {
            return null
        }
        // Locks the same list that storeFeatures refills under its own lock, so a lookup never
        // sees it half cleared.
        return synchronized(featuresStore) {
            // Outside TESTING mode only a feature with both dates set and inside its date window
            // is returned; in TESTING mode the first entry with the key is returned whatever its
            // dates.
            if (appInfoProvider.getExperimentMode() != AbTestingSdk.ExperimentStatus.TESTING.name) {
                val featuresWithStatus = featuresStore.filter {
                    featureKey == it.featureKey
                }
                // only features whose experiment has started and not yet ended
                featuresWithStatus.firstOrNull {
                    val startDate = it.experimentStartDate
                    val endDate = it.experimentEndDate
                    // A blank or missing date excludes the feature; an injected dateUtils, when
                    // given, replaces DateUtils2 for both checks.
                    !startDate.isNullOrBlank() && !endDate.isNullOrBlank() &&
                        (dateUtils ?: DateUtils2).isNotPastDate(startDate) &&
                        (dateUtils ?: DateUtils2).isFutureDate(endDate)
                }
            } else {
                featuresStore.firstOrNull {
                    featureKey == it.featureKey
                }
            }
        }
    }

    override fun hasLastFetchedAt(): Boolean {
        return keyValueStore.contains("last_fetched_at")
    }

    override fun loadConfigFromFile(): Boolean {
        DebugLog.logMessage(tag, "does local data object has data = ${hasData()} ")
        // A missing Config returns false without touching the in-memory list.
        if (!fileStore.fileExists(configDir, "Config")) {
            return false
        }
        DebugLog.logWarning(tag, "Config exists.")
        return try {
            val content = fileStore.readObject(configDir, "Config")
            DebugLog.logWarning(tag, "Config content has been read.")
            // The cast only checks that the object is a List; a non-list object raises
            // ClassCastException, which the catch below rethrows.
            storeFeatures(content as List<Feature>)
            DebugLog.logWarning(tag, "local data object has been updated = ${hasData()} ")
            true
        } catch (e: Exception) {
            // Only IOException and ClassNotFoundException count as an unreadable file; any other
            // exception propagates to the caller.
            if (e !is IOException && e !is ClassNotFoundException) throw e
            DebugLog.logError(tag, e)
            // Deleting the unreadable Config makes the next load stop at the existence check and
            // return false instead of failing again.
            fileStore.deleteFileQuietly(configDir, "Config")
            false
        }
    }

    override fun hasData(): Boolean {
        // True once storeFeatures has run, even if it stored an empty list.
        return this::featuresStore.isInitialized
    }

    override fun saveAppVersionForCache() {
        keyValueStore.putString("app_version_for_cache", buildCacheVersion())
    }

    override fun validateCache(onValidCache: () -> Unit, onInvalidCache: () -> Unit) {
        // The check runs on a new plain thread, so onValidCache or onInvalidCache is invoked on
        // that thread, not on the caller's.
        Thread({ checkCacheValidity(onValidCache, onInvalidCache) }).start()
    }

    private fun checkCacheValidity(onValidCache: () -> Unit, onInvalidCache: () -> Unit) {
        var foundError = false
        // A missing file is not an error; only a file that exists but fails to read counts, and it
        // is deleted.
        if (fileStore.fileExists(configDir, "Config")) {
            try {
                fileStore.readObject(configDir, "Config")
            } catch (e: Exception) {
                DebugLog.logError(tag, e)
                fileStore.deleteFileQuietly(configDir, "Config")
                foundError = true
            }
        }
        // LatestConfig is checked even when Config already failed, so both bad files are removed
        // in one pass.
        if (fileStore.fileExists(latestConfigDir, "LatestConfig")) {
            try {
                fileStore.readObject(latestConfigDir, "LatestConfig")
            } catch (e: Exception) {
                DebugLog.logError(tag, e)
                fileStore.deleteFileQuietly(latestConfigDir, "LatestConfig")
                foundError = true
            }
        }
        // Any single failure marks the whole cache invalid.
        if (foundError) {
            onInvalidCache()
        } else {
            onValidCache()
        }
    }

    override fun hasAppVersionForCache(): Boolean {
        return keyValueStore.contains("app_version_for_cache")
    }

    override fun isCacheExpired(timeLimit: Int): Boolean {
        // Elapsed milliseconds are compared with timeLimit in seconds: with timeLimit 3600 the
        // cache expires once more than 3,600,000 ms have passed. The Long factor keeps the product
        // from overflowing Int.
        return System.currentTimeMillis() - keyValueStore.readLong(0L) > timeLimit * 1000L
    }

    override fun isCacheForCurrentAppVersion(): Boolean {
        // True only when the stored string equals the one saveAppVersionForCache would write now,
        // so any change in versionName or versionCode makes it false.
        return keyValueStore.getString("app_version_for_cache", null) == buildCacheVersion()
    }

    override fun readConfig(callback: ErrorCallback) {
        fileStore.readConfigAsync(configDir, object : ReadListener {
            override fun onError(error: Throwable) {
                DebugLog.logError(tag, error)
                callback.onError(error)
            }

            override fun onSuccess(message: String, dataObject: Any) {
                DebugLog.logWarning(tag, message)
                storeFeatures(dataObject as List<Feature>)
                callback.onSuccess("Local-data-object (featuresStore) has been updated.")
            }
        })
    }

    override fun saveFeatures(useLatest: Boolean, features: List<Feature>, callback: ErrorCallback, fileStorage: FileStorage?) {
        val fileStorageLocal = fileStorage ?: fileStore
        // With useLatest false the features only go to LatestConfig and the in-memory list stays
        // unchanged.
        if (!useLatest) {
            fileStorageLocal.writeObjectAsync(features, latestConfigDir, "LatestConfig", object : WriteListener {
                override fun onSuccess(message: String) {
                    DebugLog.logWarning(tag, message)
                    callback.onSuccess(message)
                }

                override fun onError(error: Throwable) {
                    DebugLog.logError(tag, error)
                    callback.onError(error)
                }
            }, null)
            return
        }
        // With useLatest true, Config is written only after LatestConfig is deleted, so a failed
        // delete leaves Config untouched and reports that error.
        fileStorageLocal.deleteLatestConfigAsync(latestConfigDir, object : DeleteListener {
            override fun onSuccess(message: String) {
                DebugLog.logWarning(tag, message)
                fileStorageLocal.writeObjectAsync(features, configDir, "Config", object : WriteListener {
                    override fun onSuccess(message: String) {
                        DebugLog.logWarning(tag, message)
                        // The in-memory list changes only after the Config write succeeded.
                        storeFeatures(features)
                        callback.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
                    }

                    override fun onError(error: Throwable) {
                        DebugLog.logError(tag, error)
                        callback.onError(error)
                    }
                })
            }

            override fun onError(error: Throwable) {
                DebugLog.logError(tag, error)
                callback.onError(error)
            }
        })
    }

    private fun storeFeatures(originalFeatures: List<Feature>) {
        if (!this::featuresStore.isInitialized) {
            featuresStore = Collections.synchronizedList(ArrayList<Feature>())
        }

        val featuresListSnapshot = featuresStore
        DebugLog.logWarning(tag, "Older ${featuresListSnapshot.size} features = $featuresListSnapshot")

        // Clearing and refilling under the list's lock means getFeature, which locks the same
        // object, sees either the old or the new contents, never a mix.
        synchronized(featuresListSnapshot) {
            featuresListSnapshot.clear()
            // Empty input still leaves the list initialized and empty, so hasData becomes true
            // while getFeature finds nothing.
            if (originalFeatures.isNotEmpty()) {
                featuresListSnapshot.addAll(originalFeatures)
            }
        }

        DebugLog.logWarning(tag, "Newer ${featuresListSnapshot.size} features = $featuresListSnapshot")
    }

    private fun buildCacheVersion(): String {
        val info = appInfoProvider.getPackageInfo()
        return "cache_4.0.1${info.versionName}-${info.versionCode}"
    }
}
