/*
 * Reads feature flags and JSON settings from Firebase Remote Config and keeps them current. On
 * construction it registers a realtime listener that activates updates as they arrive and logs
 * stream errors as analytics events. fetchRemoteConfig suspends until a fetch-and-activate
 * finishes, whether it succeeded or failed. The getters read the active values at call time, and
 * JSON values that fail to parse fall back to default objects.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RemoteConfigRepository(
    private val remoteConfig: FirebaseRemoteConfig,
    private val crashlytics: CrashReporter2
) : ConfigRepository {

    init {
        // Registering here means realtime updates are applied from construction onward, before any
        // explicit fetch.
        registerUpdateListener()
    }

    override fun getLaunchMessage(): LaunchMessageRemoteConfig {
        val json = remoteConfig.getString("launch_message")
        return try {
            // The !! turns a null Gson result, as for empty input, into an exception, so it takes
            // the same fallback path as malformed JSON.
            Gson().fromJson(json, LaunchMessageRemoteConfig::class.java)!!
        } catch (error: Exception) {
            // Parse failures are reported here, while getPitariBanner falls back without
            // reporting.
            crashlytics.recordException(error)
            LaunchMessageRemoteConfig()
        }
    }

    override fun isIchibaDeeplinkEnabled(): Boolean {
        // Enabled unless the value is exactly "off". The comparison is case-sensitive, so "OFF"
        // counts as enabled.
        return remoteConfig.getString("go_to_ichiba_deeplink") != "off"
    }

    override fun getCoordinateMinItemsCount(): Int {
        // Remote Config returns a Long, and toInt keeps only its low 32 bits, so values outside
        // the Int range wrap.
        return remoteConfig.getLong("coordinate_min_items_count").toInt()
    }

    override suspend fun fetchRemoteConfig() {
        // The caller resumes after success or failure alike, so it cannot tell whether fresh
        // values arrived. suspendCoroutine does not react to cancellation while waiting.
        suspendCoroutine<Unit> { continuation ->
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(FetchCompleteListener(continuation))
                .addOnFailureListener(ThrottleFailureListener)
        }
    }

    override fun isSearchResultOriginalPhotoOn(): Boolean {
        return remoteConfig
            .getBoolean(SEARCH_RESULT_ORIGINAL_PHOTO_ON)
    }

    override fun isFollowingFeedHomeDefaultTab(): Boolean {
        return remoteConfig
            .getBoolean(IS_FOLLOWING_FEED_HOME_DEFAULT_TAB)
    }

    override fun isItemDetailRecommendDefaultApi(): Boolean {
        return remoteConfig
            .getBoolean(ITEM_DETAIL_RECOMMEND_DEFAULT_API)
    }

    override fun getPitariBanner(): PitariBannerRemoteConfig {
        val json = remoteConfig.getString("pitari_banner")
        return try {
            Gson().fromJson(json, PitariBannerRemoteConfig::class.java)!!
        } catch (error: Exception) {
            PitariBannerRemoteConfig()
        }
    }

    fun registerUpdateListener() {
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Fetched values only become visible to the getters once activated.
                remoteConfig.activate()
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                // Each realtime error code maps to its own analytics event name, and unlisted
                // codes share one fallback name.
                val errorMessage = when (error.code) {
                    FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR ->
                        "REMOTE_CONFIG_REALTIME_STREAM_ERROR"
                    FirebaseRemoteConfigException.Code.CONFIG_UPDATE_NOT_FETCHED ->
                        "REMOTE_CONFIG_REALTIME_NOT_FETCHED"
                    FirebaseRemoteConfigException.Code.CONFIG_UPDATE_MESSAGE_INVALID ->
                        "REMOTE_CONFIG_REALTIME_MESSAGE_INVALID"
                    FirebaseRemoteConfigException.Code.CONFIG_UPDATE_UNAVAILABLE ->
                        "REMOTE_CONFIG_REALTIME_UNAVAILABLE"
                    else -> "REMOTE_CONFIG_UPDATE_UNKNOWN"
                }

                AnalyticsLogger.logEvent(errorMessage)
            }
        })
    }

    private class FetchCompleteListener<TResult>(
        private val continuation: Continuation<Unit>
    ) : OnCompleteListener<TResult> {

        override fun onComplete(task: Task<TResult>) {
            if (task.isSuccessful()) {
                AnalyticsLogger.logEvent("REMOTE_CONFIG_SUCCESS")
            } else {
                AnalyticsLogger.logEvent("REMOTE_CONFIG_FAILED")
            }

            // The completion listener fires once per task, so the continuation is resumed exactly
            // once.
            continuation.resume(Unit)
        }
    }

    private object ThrottleFailureListener : OnFailureListener {

        override fun onFailure(exception: Exception) {
            // Only throttling is logged here, because every failure is already logged as
            // REMOTE_CONFIG_FAILED by the completion listener.
            if (exception is FirebaseRemoteConfigFetchThrottledException) {
                AnalyticsLogger.logEvent("REMOTE_CONFIG_THROTTLED")
            }
        }
    }

    companion object {
        private const val SEARCH_RESULT_ORIGINAL_PHOTO_ON = "search_result_original_photo_on"
        private const val IS_FOLLOWING_FEED_HOME_DEFAULT_TAB = "is_following_feed_home_default_tab"
        /**
         * Keys are case-sensitive, so this one must keep its uppercase suffix to match the remote
         * key.
         */
        private const val ITEM_DETAIL_RECOMMEND_DEFAULT_API = "item_detail_recommend_default_API"
    }
}
