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
import unnamed.startLocationService
import unnamed.toTimeOfDay

internal class StartLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        try {
            val accuracy = inputData.getInt(
                "key_accuracy", GeoDefaults.accuracy().value
            )
            val timeInterval = inputData.getInt("key_timeInterval", 300)

            // Start location service with the requested accuracy and interval
            applicationContext.startLocationService(accuracy, timeInterval)

            // Schedule the next start at the workAt time
            val currentTime = Date().toTimeOfDay()
            val hr = inputData.getInt("key_work_at_hr", GeoDefaults.workAt().hour.toInt()).toUInt()
            val min = inputData.getInt("key_work_at_min", GeoDefaults.workAt().minute.toInt()).toUInt()
            val workAt = TimeOfDay(hr, min)

            // A delay of exactly zero is also moved to tomorrow, so a run at workAt schedules the
            // next day rather than an immediate repeat. For example, a delay of -120 becomes 1320
            // minutes.
            var delay = currentTime.minutesBetween(workAt)
            if (delay <= 0) {
                // +24 hrs to take it to tomorrow (if start time is 6am and current is 8am)
                // workAt time is in the past, so bump it to tomorrow
                delay += 1440
            }

            val startReq = WorkRequestFactory.startRequest(delay, accuracy, timeInterval, workAt)

            // REPLACE keeps one pending start under this name, and each run re-arms the daily
            // chain.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "rat_tracker_location_start",
                ExistingWorkPolicy.REPLACE,
                startReq
            )

            return Result.success()
        } catch (e: Exception) {
            RatLogger().log(e.cause, e.message)
            return Result.failure()
        }
    }
}
