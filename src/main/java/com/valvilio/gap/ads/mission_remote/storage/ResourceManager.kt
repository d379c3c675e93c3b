/*
 * Supplies a string-to-string resource map for each file. It looks first in an in-memory map, then
 * in the local-storage copy, then in the bundled assets, and keeps whatever it finds in memory.
 * getResource also schedules a FetchResourceJob for the url on every call, and passes forceFetch
 * true when both the memory cache and the local copy were empty. updateLocalCache and
 * updateLocalCopy let callers replace the memory copy and the stored copy. init or initForTest
 * must run first, because context and INSTANCE are lateinit.
 */
package com.valvilio.gap.ads.mission_remote.storage

import android.annotation.SuppressLint
import android.app.job.JobScheduler
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_remote.job.FetchResourceJob
import com.valvilio.gap.ads.mission_remote.util.getFileName

/**
 * By default the real data sources are used. initForTest passes substitute sources in through this
 * constructor.
 */
class ResourceManager constructor(
        private val localStorageSource: IDataSource = LocalStorageDS(),
        private val assetsSource: IDataSource = AssetsDS()
) {

    /**
     * Guarded by its own monitor in updateLocalCache, getDefault and getResource.
     */
    private val resourceMap: MutableMap<String, HashMap<String, String>> = mutableMapOf()
    /**
     * Set only by init or initForTest, never through the constructor.
     */
    private lateinit var context: Context

    private fun readFromAssets(filename: String): HashMap<String, String>? {
        return assetsSource.read(context, filename)
    }

    private fun readLocalCopy(filename: String): HashMap<String, String>? {
        return localStorageSource.read(context, filename)
    }

    fun updateLocalCache(filename: String, resources: HashMap<String, String>?) {
        RewardDebugLog.d(TAG, "Updating local cache file [$filename]")
        synchronized(resourceMap) {
            // A null map is ignored, so a failed read never replaces an existing entry.
            if (resources != null) {
                resourceMap[filename] = resources
            }
        }
    }

    fun updateLocalCopy(filename: String, resources: HashMap<String, String>) {
        localStorageSource.write(context, filename, resources)
    }

    fun getDefault(filename: String): HashMap<String, String> {
        var resource = synchronized(resourceMap) { resourceMap[filename] }
        // An empty cached map counts as missing, so a cached {} causes local storage to be read
        // again.
        if (resource == null || resource.isEmpty()) {
            resource = readLocalCopy(filename)
            if (resource == null || resource.isEmpty()) {
                resource = readFromAssets(filename)
            }
            // Unlike getResource, this lookup schedules no fetch job.
            updateLocalCache(filename, resource)
        }
        // An empty map is returned when no source had any data.
        return resource ?: hashMapOf()
    }

    fun getResource(url: String): HashMap<String, String> {
        RewardDebugLog.d(TAG, "Getting Resource [$url]")
        // If the url has no file name, an empty map is returned and no job is scheduled.
        val filename = url.getFileName() ?: return hashMapOf()
        RewardDebugLog.d(TAG, "Checking local cache file [$filename]")
        var resource: HashMap<String, String>? = null
        // check local cache
        var forceFetch = false
        // The whole fallback chain runs under the lock, so a concurrent caller for any file waits
        // until it finishes.
        synchronized(resourceMap) {
            resource = resourceMap[filename]
            if (resource == null || resource?.isEmpty() == true) {
                RewardDebugLog.d(TAG, "Local cache file [$filename] is empty. Reading from " +
                        "local copy")
                resource = readLocalCopy(filename)
                if (resource == null || resource?.isEmpty() == true) {
                    // return default data
                    RewardDebugLog.d(TAG, "Local copy file [$filename] is empty. Reading from " +
                            "assets")
                    resource = readFromAssets(filename)
                    // fetch immediately.
                    forceFetch = true
                }
                // put it into the local cache.
                updateLocalCache(filename, resource)
            }
        }
        RewardDebugLog.d(TAG, "Schedule the fetch resource. Force fetch [$forceFetch]")
        // schedule the fetch resource.
        with(FetchResourceJob.getJobInfo(context, url, forceFetch)) {
            // Schedule job to fetch resource
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE)
                        as JobScheduler
            scheduler.schedule(this)
        }
        return resource ?: hashMapOf()
    }

    companion object {
        private const val TAG = "ResourceManager"

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var INSTANCE: ResourceManager
            private set

        fun init(context: Context) {
            val instance = ResourceManager()
            // The context given here is kept for the manager's whole lifetime and is used for
            // every storage read and every job schedule.
            instance.context = context
            INSTANCE = instance
        }

        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        fun initForTest(
                context: Context,
                mockLocal: IDataSource,
                mockAssets: IDataSource,
                data: HashMap<String, HashMap<String, String>>? = null
        ) {
            val instance = ResourceManager(mockLocal, mockAssets)
            instance.context = context
            // Preloads the memory cache so a test can start with entries already present and skip
            // the storage reads.
            if (data != null) {
                instance.resourceMap.putAll(data)
            }
            INSTANCE = instance
        }

        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        fun initForTest(mockManager: ResourceManager) {
            // Puts the given manager directly into INSTANCE, with no context or data sources set
            // up.
            INSTANCE = mockManager
        }
    }
}
