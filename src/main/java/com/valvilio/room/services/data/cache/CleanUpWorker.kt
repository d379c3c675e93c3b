/*
 * Runs as a WorkManager job that clears expired cache entries, throttled by a marker entry under a
 * fixed key. While the marker still has time to live, a run does nothing and succeeds. Otherwise
 * it clears expired entries, rewrites the marker for the interval and records success or failure
 * as a performance trace attribute.
 */
package com.valvilio.room.services.data.cache

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valvilio.room.RoomApp
import java.time.Duration
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import unnamed.Logger2

class CleanUpWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    val cleanupKey = "CLEANUP"
    /**
     * Default marker lifetime of one day (86,400,000 ms), used when the input data has no
     * CLEANUP_INTERVAL.
     */
    val cleanupIntervalMillis = Duration.ofDays(1).toMillis()
    lateinit var cache: SyncCache<Any>
    lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper

    init {
        // Injection must fill the lateinit fields here, before doWork reads them, or they throw.
        RoomApp.netComponent.inject(this)
    }

    override fun doWork(): Result {
        val lastUpdateMillis = cache.getRemainingTtl(cleanupKey)
        // -1 means no unexpired clean-up marker is stored, so a clean-up is due
        return if (lastUpdateMillis == -1L) {
            firebasePerformanceWrapper.startTrace("cache_cleanup", "cache_cleanup_result")
            Logger2.AppLoggerFactory.log("Cache: Cleaning up expired cache")
            try {
                cache.clearExpired()
                // The marker is written only after clearExpired returns, so a failed clean-up
                // leaves no marker and the next run retries.
                cache.put(
                    cleanupKey,
                    "clean up",
                    inputData.getLong("CLEANUP_INTERVAL", cleanupIntervalMillis)
                )
                firebasePerformanceWrapper.putTraceAttribute("cache_cleanup", "cache_cleanup_result", "success")
                firebasePerformanceWrapper.stopTrace("cache_cleanup")
                Logger2.AppLoggerFactory.log("Cache: Clear operation successful")
                Result.success()
            } catch (e: Exception) {
                firebasePerformanceWrapper.putTraceAttribute("cache_cleanup", "cache_cleanup_result", "failure")
                firebasePerformanceWrapper.stopTrace("cache_cleanup")
                Logger2.AppLoggerFactory.log("Cache: Clear operation failed")
                Result.failure()
            }
        } else {
            Result.success()
        }
    }
}
