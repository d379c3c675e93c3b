/*
 * Runs a scheduled background download of a remote resource file and stores its key-value contents
 * locally. getJobInfo packs the URL and a force flag into the job extras, and onStartJob reads
 * them back and derives a file name from the URL. It skips the work when that file was fetched
 * within the last 60 minutes. Otherwise it launches the fetch on an IO coroutine scope, parses the
 * returned JSON into a string map, hands the map to updateResources and records the run time in
 * RemotePref. That stored time is what shouldRunFetch reads on the next start.
 */
package com.valvilio.gap.ads.mission_remote.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_remote.ClientHelper
import com.valvilio.gap.ads.mission_remote.storage.RemotePref
import com.valvilio.gap.ads.mission_remote.storage.ResourceManager
import com.valvilio.gap.ads.mission_remote.util.getFileName
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FetchResourceJob : JobService() {

    /**
     * Parent of every coroutine launched by this service; cancelling it in onStopJob also cancels
     * an in-flight fetch.
     */
    private val job by lazy { Job() }
    private val coroutineScope by lazy { CoroutineScope(Dispatchers.IO + job) }

    companion object {
        private const val JOB_ID = 1001
        private const val CACHE_MINUTES = 60

        const val KEY_FORCE = "force-fetch"
        const val KEY_URL = "resource-url"

        /**
         * Every request uses the same JOB_ID, so scheduling again replaces any pending fetch job
         * instead of adding a second one; the job waits for any network connection.
         */
        fun getJobInfo(
            context: Context,
            url: String,
            forceFetch: Boolean
        ): JobInfo {
            val extras = PersistableBundle()
            extras.putString(KEY_URL, url)
            extras.putBoolean(KEY_FORCE, forceFetch)
            return JobInfo.Builder(
                JOB_ID,
                ComponentName(context, FetchResourceJob::class.java)
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build()
        }
    }

    // Fetch only if the job never ran for this file or the last run is older than the cache window
    private fun shouldRunFetch(filename: String): Boolean {
        val lastRun = RemotePref.INSTANCE.getLastJobRun(filename)
        // Zero means no run was ever recorded for this file.
        if (lastRun == 0L) {
            return true
        }
        val now = Calendar.getInstance()
        val cache = Calendar.getInstance().apply {
            timeInMillis = lastRun
            add(Calendar.MINUTE, CACHE_MINUTES)
        }
        // Example: a run stamped at 10:00 gives a cache end of 11:00, so a start at 10:30 skips
        // and a start at 11:05 fetches; the force flag is not consulted here.
        return cache.before(now)
    }

    internal fun updateResources(
        filename: String,
        resources: HashMap<String, String>
    ) {
        val resourceManager = ResourceManager.INSTANCE
        // Both stores receive the same parsed map, the cache first and then the local copy.
        resourceManager.updateLocalCache(filename, resources)
        resourceManager.updateLocalCopy(filename, resources)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        val forceFetch = params?.extras?.getBoolean(KEY_FORCE) ?: false
        val resourceUrlStr = params?.extras?.getString(KEY_URL)
        // A missing URL or an unusable file name ends the job at once without rescheduling.
        if (resourceUrlStr == null) {
            jobFinished(params, false)
            return false
        }
        val filename = resourceUrlStr.getFileName()
        if (filename == null) {
            jobFinished(params, false)
            return false
        }
        RewardDebugLog.d("FetchResourceJob", "Checking should run fetch job")
        if (!shouldRunFetch(filename)) {
            RewardDebugLog.d("FetchResourceJob", "Job was run less than $CACHE_MINUTES minutes ago. Skip fetch resource")
            jobFinished(params, false)
            return false
        }
        coroutineScope.launch {
            ClientHelper.remoteResourceClient.fetchResource(
                url = resourceUrlStr,
                force = forceFetch,
                success = { resource ->
                    val resources = try {
                        // Blank or malformed JSON yields null, so nothing is stored, yet the run
                        // time below is still recorded and the next fetch waits the full window.
                        if (!resource.isNullOrBlank()) {
                            val mapType = object : TypeToken<HashMap<String, String>>() {}.type
                            Gson().fromJson<HashMap<String, String>>(resource, mapType)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        RewardDebugLog.w("RemoteResource", "Convert JSON [$resource] to object failed", e)
                        null
                    }
                    RewardDebugLog.d("FetchResourceJob", "Fetch resource successfully")
                    if (resources != null) {
                        updateResources(filename, resources)
                    }
                    RemotePref.INSTANCE.setLastJobRun(filename, Calendar.getInstance().timeInMillis)
                    jobFinished(params, false)
                },
                failure = { error ->
                    RewardDebugLog.w("FetchResourceJob", "Fetch resource failed", error)
                    jobFinished(params, false)
                }
            )
        }
        // Returning true tells the system the work continues on the coroutine, and the success and
        // failure callbacks each call jobFinished. A failure records no run time, so the next
        // start tries again.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false asks the system not to reschedule the stopped job.
        job.cancel()
        return false
    }
}
