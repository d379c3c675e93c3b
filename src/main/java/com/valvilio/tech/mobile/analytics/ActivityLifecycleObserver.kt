package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.IntentUtils
import unnamed.LaunchInformationStore
import unnamed.PermissionStatusHelper
import unnamed.PrefsReader

/**
 * Utility class to receive callbacks when activity lifecycle events happen and wrap all things we want to do in them.
 *
 * @param context An initial Context to gather some relevant information like launch times.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class ActivityLifecycleObserver(context: Context) {
    /**
     * The same callback instance must be passed to register and unregister, so it is created once
     * per observer.
     */
    private val lifecycleCallbacks = LifecycleCallbacks()

    /**
     * True while at least one activity is started. onActivityStopped clears it once started and
     * stopped counts match, so the next start sends _rem_launch again.
     */
    var launchEventSent = false
        private set

    /**
     * Empty when the package has no launch intent.
     */
    var launchActivityName: String
        private set

    var launchInfo: LaunchInfo
        private set

    private var sessionActive: Boolean = true

    private var firstLaunch = false

    private var versionChanged = false

    /**
     * Stored values are all read before any are written, so LaunchInfo describes the previous run,
     * not this one.
     */
    init {
        val currentDate = Date()
        val currentVersionName = sdkVersion()

        launchActivityName = resolveLaunchActivityName(context)

        // initialise LaunchInformationStore
        if (LaunchInformationStore.instance == null) {
            LaunchInformationStore.initialize(context)
        }
        LaunchInformationStore.instance?.setAppPackageName(context.packageName)

        // get initial launch date, last update date, last launch date, last version launched
        val initialLaunchDate = toDate(PrefsReader.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation",
                "initialLaunchDate", -1L), currentDate)
        val lastUpdateDate = toDate(PrefsReader.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation",
                "lastUpdateDate", -1L), currentDate)
        val lastLaunchDate = toDate(PrefsReader.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation",
                "lastLaunchDate", -1L), currentDate)
        val lastVersionLaunches = PrefsReader.getInt(context, "com.valvilio.esd.sdk.analytics.launchInformation",
                "lastVersionLaunches", 0)
        var lastVersionName = PrefsReader.getString(context, "com.valvilio.esd.sdk.analytics.launchInformation",
                "lastVersion", null)

        // Seeding lastVersion on the first run makes versionChanged false below, so a fresh
        // install is not also reported as an update.
        if (lastVersionName == null && currentVersionName != null) {
            // execute upon first launch of the app where SharedPreferences has not yet been set
            PrefsReader.putString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", currentVersionName)
            lastVersionName = currentVersionName
        }

        // create the object holding initial launch information
        launchInfo = LaunchInfo(lastVersionName, lastVersionLaunches,
                initialLaunchDate, lastLaunchDate, lastUpdateDate)

        // Only true when no initial date was stored: toDate then returns currentDate itself.
        firstLaunch = (initialLaunchDate.time == currentDate.time)

        if (firstLaunch) {
            // save the initial launch date to SharedPreferences
            PrefsReader.putLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "initialLaunchDate", currentDate.time)
        }

        // check which app version was last used
        versionChanged = currentVersionName != lastVersionName

        // If the SDK version is null while a version was stored, versionChanged is true but
        // nothing is persisted, so this launch is not counted.
        if (versionChanged) {
            if (currentVersionName != null) {
                // on upgrade, store the new version and reset its launch count
                PrefsReader.putString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", currentVersionName)
                PrefsReader.putLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastUpdateDate", currentDate.time)
                // The count restarts at 1 to include this launch. For example, 7 launches of the
                // old version become 1 for the new one.
                PrefsReader.putInt(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersionLaunches", 1)
            }
        } else {
            // count how many times the current version was launched
            PrefsReader.putInt(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersionLaunches", lastVersionLaunches + 1)
        }

        // save the current launch date to SharedPreferences
        PrefsReader.putLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastLaunchDate", currentDate.time)

        // unregister any previously registered lifecycle callbacks
        unregisterLifecycleCallbacks(context)
    }

    /**
     * Extract the current SDK version from Analytics.
     */
    private fun sdkVersion(): String? {
        return Analytics.getInstance().sdkVersion
    }

    /**
     * Convert a date in milliseconds which may be [-1] to a Date. If [-1] then the supplied Date
     * is returned.
     *
     * @param dateInMilliseconds A date to convert.
     * @param fallback A date to return if [dateInMilliseconds] is [-1].
     * @return A Date containing the result of the inputs.
     */
    private fun toDate(
        dateInMilliseconds: Long,
        fallback: Date
    ): Date {

        // -1 is the default given to PrefsReader for a missing key. Any other value, including 0,
        // becomes a real Date.
        return when (dateInMilliseconds) {
            -1L -> fallback
            else -> Date(dateInMilliseconds)
        }
    }

    /**
     * Describes the launch intent for the app's package name.
     *
     * @return launching activity name, or an empty string if there is no launch intent
     */
    private fun resolveLaunchActivityName(context: Context): String {
        context.packageName?.let {
            val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(it)
            if (launchIntent != null) return IntentUtils.describe(launchIntent)
        }
        return ""
    }

    /**
     * Registers a callback to be invoked when an activity of the current application changes states.
     *
     * @param context in need of LifecycleCallbacks registered.
     */
    fun registerLifecycleCallbacks(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Unregisters a callback to be invoked when an activity of the current application changes states.
     *
     * @param context in need of LifecycleCallbacks unregistered.
     */
    private fun unregisterLifecycleCallbacks(context: Context) {
        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Container for information about the launch of the app.
     *
     * @property lastVersion The last version of the app loaded.
     * @property lastVersionLaunches How many launches of this version have occurred.
     * @property initialLaunchDate The date the app was first launched.
     * @property lastLaunchDate The date the app was last launched.
     * @property lastUpdateDate The date the app was last updated.
     */
    internal class LaunchInfo(
        var lastVersion: String?,
        val lastVersionLaunches: Int,
        val initialLaunchDate: Date,
        val lastLaunchDate: Date,
        val lastUpdateDate: Date
        ) {

        var activityRef: WeakReference<Activity>? = null

        fun setCurrentActivity(nextPage: Activity) {
            activityRef = WeakReference(nextPage)
        }
    }

    /**
     * The counters are never reset. Only the differences between started and stopped, and between
     * created and destroyed, are used.
     */
    private inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        private var startedCount = 0
        private var stoppedCount = 0
        private var createdCount = 0
        private var destroyedCount = 0
        private var visitPending = false

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createdCount++
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++

            launchInfo.setCurrentActivity(activity)

            // Launch events are sent once per foreground period: on the first start after every
            // started activity has stopped.
            if (!launchEventSent) {
                // On a first launch with a known version, versionChanged is already false, so
                // _rem_install is tracked only once.
                if (firstLaunch) {
                    Event("_rem_init_launch", null).track()
                    Event("_rem_install", null).track()
                    firstLaunch = false
                }

                if (versionChanged) {
                    Event("_rem_update", null).track()
                    Event("_rem_install", null).track()
                    versionChanged = false
                }

                Event("_rem_launch", null).track()
                launchEventSent = true
            }

            // Marks that the next resume follows a start, so a resume after a plain pause sends no
            // _rem_visit.
            visitPending = true
        }

        override fun onActivityResumed(activity: Activity) {
            launchInfo.setCurrentActivity(activity)

            // The session ID is reset on every resume, not only on the first one.
            SdkInstance.instance()?.resetSessionId()

            fetchAdvertisingIdInBackground(activity)

            if (sessionActive && visitPending) {
                val uri: Uri? = activity.intent.data
                val deepLinkInfo = uri?.let { DeepLinkParser.parse(it) }

                // A missing or invalid deep link falls back to a plain visit.
                if (deepLinkInfo != null && deepLinkInfo.isValid()) {
                    // For deep link
                    Event("_rem_visit", mapOf("ref_model" to deepLinkInfo)).track()
                } else {
                    // For walking user (non deep link)
                    Event("_rem_visit", null).track()
                }
            }

            // Cleared even when no visit was sent, so a later resume cannot send a stale visit.
            visitPending = false
        }

        override fun onActivityPaused(activity: Activity) {}

        /**
         * When every started activity has stopped, the session ends and the UUID is reset.
         */
        override fun onActivityStopped(activity: Activity) {
            stoppedCount++
            launchEventSent = startedCount > stoppedCount

            if (!launchEventSent) {
                // track _rem_end_session event
                Event(
                    "_rem_end_session",
                    mapOf(
                        "device_per" to PermissionStatusHelper.getPermissionSummary(
                            activity,
                            (SdkInstance.instance() as AnalyticsTracker?)?.advertisingId
                        )
                    )
                ).track()
                SdkInstance.instance()?.resetUuid()
            }

            if (launchInfo.activityRef?.get() == activity) {
                launchInfo.activityRef = null
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}

        /**
         * When created and destroyed counts match, no activity remains, so cookies are cleared.
         */
        override fun onActivityDestroyed(activity: Activity) {
            destroyedCount++
            if (createdCount > destroyedCount || activity.isChangingConfigurations) {
                // Another activity was created already, or this one is about to be recreated.
                return
            }

            // there are no more activities
            SdkInstance.instance()?.clearCookies()
        }
    }

    /**
     * Fetches the Advertising Id in a new coroutine scope on the IO dispatcher.
     */
    private fun fetchAdvertisingIdInBackground(context: Context) {
        // A new IO coroutine is started on each resume and not awaited. advertisingId may still be
        // unset when it is read later.
        CoroutineScope(Dispatchers.IO).launch {
            (SdkInstance.instance() as? AnalyticsTracker)?.fetchAdvertisingId(context)
        }
    }
}
