package com.valvilio.tech.mobile.analytics.geo.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.Date
import unnamed.GeoDefaults
import unnamed.RatLogger
import unnamed.TimeOfDay
import unnamed.WorkRequestFactory
import unnamed.minutesBetween
import unnamed.stopLocationService
import unnamed.toTimeOfDay

internal class StopLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        try {
            applicationContext.stopLocationService()

            // Schedule the next stop at the stopAt time
            val currentTime = Date().toTimeOfDay()
            val hr = inputData.getInt("key_work_at_hr", GeoDefaults.stopAt().hour.toInt()).toUInt()
            val min = inputData.getInt("key_work_at_min", GeoDefaults.workAt().minute.toInt()).toUInt()
            val stopAt = TimeOfDay(hr, min)

            var delay = currentTime.minutesBetween(stopAt)
            // Zero is also pushed to tomorrow, so a run at stopAt does not requeue itself at once.
            // For example, a delay of -120 becomes 1320 minutes.
            if (delay <= 0) {
                delay += 1440 // +24 hrs to take it to tomorrow (if stop time is 6am and current is 8am)
            }

            val stopReq = WorkRequestFactory.stopRequest(delay, stopAt)

            // REPLACE leaves a single pending stop under this name, and the new request supersedes
            // any earlier one.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "rat_tracker_location_stop",
                ExistingWorkPolicy.REPLACE,
                stopReq
            )

            return Result.success()
        } catch (e: Exception) {
            RatLogger().log(e.cause, e.message)
            return Result.failure()
        }
    }
}
