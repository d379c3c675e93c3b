/*
 * Serves feature content from a local store and refreshes it from a remote experiment source when
 * the cache is stale or built for another app version. fetchFeatures wraps the remote call in a
 * lambda and passes it to ensureDataAvailable, which chooses between fetching, using local data
 * and validating the cache. Remote replies come back through handleResponse: status 200 goes to
 * the experiment parser, anything else to an error parser. Results go to the OnCompleteListener
 * either as a Message to a CompletionHandler bound to the calling thread's Looper or, on a thread
 * without a Looper, by a direct call. Analytics events carry the SDK version inside the "cp"
 * custom parameters.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.valvilio.pitari.domain.Feature
import com.valvilio.pitari.presentation.OnCompleteListener
import org.json.JSONObject

class FeatureRepository internal constructor(
    internal val localDataSource: FeatureLocalDataSource,
    private val remoteDataSource: RemoteExperimentDataSource,
    private val experimentParser: ExperimentParser<List<Feature>>,
    private val analyticsServices: AnalyticsServices
) : FeatureSource {

    /**
     * Message code for success; sendError uses messageWhat - 1, so 0 marks an error.
     */
    internal val messageWhat = 1

    internal val tag: String get() = TAG

    /**
     * Adds the SDK version to the custom parameters, creating a JSONObject for them when absent;
     * an existing value that is not a JSONObject is passed on unchanged.
     */
    override fun logKpi(eventType: String, kpiData: MutableMap<String, Any?>) {
        if (!kpiData.containsKey(CUSTOM_PARAMETERS)) {
            val phxVersion = JSONObject().put(PHX_VERSION, SDK_VERSION)
            kpiData[CUSTOM_PARAMETERS] = phxVersion
        } else {
            val existing = kpiData[CUSTOM_PARAMETERS] as? JSONObject
            existing?.put(PHX_VERSION, SDK_VERSION)
        }
        analyticsServices.trackEvent(eventType, kpiData)
    }

    /**
     * Returns null when the store has no data or no feature for the key; otherwise logs an "async"
     * event describing the feature's campaign, pattern and experiment before returning its
     * content.
     */
    override fun getFeatureContent(key: String): String? {
        if (localDataSource.hasData()) {

            val feature = localDataSource.getFeature(key, null) ?: return null

            val payload = HashMap<String, Any>()
            payload["acc"] = 1664
            payload["aid"] = 1
            payload[CUSTOM_PARAMETERS] = JSONObject().put(IDENTIFIER, key)
                .put(PHX_CAMPAIGN, "${feature.getCampaignName()}")
                .put(PHX_PATTERN, "${feature.getPatternName()}")
                .put(PHX_AB_TEST_VALUE, feature.getAbTestValue())
                .put(PHX_EXPERIMENT, feature.getExperimentId())
                .put(PHX_VERSION, SDK_VERSION)
                .put(PHX_BANDIT_PATTERN, "${feature.getPatternId()}")

            analyticsServices.trackEvent("async", payload)

            return feature.getFeatureContent()
        }
        return null
    }

    override fun fetchFeatures(
        eventName: String?,
        attributes: String?,
        androidVersion: Int,
        disallowBackGround: Boolean,
        onCompleteListener: OnCompleteListener
    ) {
        // Kept as a lambda so the remote fetch runs only if ensureDataAvailable or the cache
        // validation picks it.
        val fetchRemote: () -> Unit = {
            remoteDataSource.fetchExperiments(eventName, attributes, ExperimentFetchCallback(this, onCompleteListener, disallowBackGround))
        }

        ensureDataAvailable(fetchRemote, androidVersion, disallowBackGround, onCompleteListener)
    }

    /**
     * Checks run in order: a stale or wrong-version cache always triggers fetchRemote, even when
     * data is present; only a valid cache with data uses it directly; otherwise validateCache
     * decides between the two lambdas.
     */
    fun ensureDataAvailable(
        fetchRemote: () -> Unit,
        androidVersion: Int,
        disallowBackGround: Boolean,
        onCompleteListener: OnCompleteListener
    ) {
        // With disallowBackGround the data is confirmed and loaded from storage first; otherwise
        // completion is reported as success at once.
        val useLocalData: () -> Unit = {
            if (disallowBackGround) {
                checkLocalDataAvailability(onCompleteListener)
            } else {
                onCompleteListener.onComplete(true)
            }
        }

        if (localDataSource.isCacheExpired(androidVersion) || !localDataSource.isCacheForCurrentAppVersion()) {
            fetchRemote()
        } else if (localDataSource.hasData()) {
            useLocalData()
        } else {
            localDataSource.validateCache(useLocalData, fetchRemote)
        }
    }

    /**
     * The handler exists only when the calling thread has a Looper, so results return to that
     * thread; with no Looper, sendSuccess and sendError call the listener directly.
     */
    fun checkLocalDataAvailability(onCompleteListener: OnCompleteListener) {
        val myLooper = Looper.myLooper()
        var handler: Handler? = null

        if (myLooper != null) {
            handler = CompletionHandler(myLooper, this, onCompleteListener)
        }
        localDataSource.checkLocalDataAvailability(object : LocalDataAvailabilityCallback {
            override fun onResult(status: LocalDataStatus) {
                DebugLog.logWarning(TAG, "LocalDataAvailability : $status")
                when (status) {
                    LocalDataStatus.NOT_AVAILABLE -> {
                        // Neither file holds data, so getFeatureContent returns null until a new
                        // fetch stores data.
                        sendError(
                            this@FeatureRepository, handler, onCompleteListener,
                            Throwable("This operation could not be performed due to the unavailability of experiments/features data in the internal storage of app. Please try this after calling fetchExperiments() API.")
                        )
                    }
                    // Data found only in the cache file is promoted to the latest config before
                    // completion is reported.
                    LocalDataStatus.AVAILABLE_IN_CACHE_FILE -> localDataSource.promoteLatestConfig(
                        ExperimentLoadCallback(this@FeatureRepository, handler, onCompleteListener), null
                    )
                    // Data already in the final data file is read as it is.
                    LocalDataStatus.AVAILABLE_IN_FINAL_DATA_FILE -> localDataSource.readConfig(TaskCallback2(this@FeatureRepository, handler, onCompleteListener))
                }
            }
        })
    }

    /**
     * retrySameEvent and the timestamp taken at receipt are passed to FeatureFetcher with the
     * parsed features.
     */
    fun handleResponse(
        responseCode: Int,
        responseStr: String,
        handler: Handler?,
        retrySameEvent: Boolean,
        onCompleteListener: OnCompleteListener
    ) {
        DebugLog.logWarning(TAG, "HTTP Response Code = $responseCode : Response = \n$responseStr")
        if (responseCode == 200) {
            val updatedTimestamp = System.currentTimeMillis()
            experimentParser.parse(responseStr,
                FeatureFetcher(this, retrySameEvent, updatedTimestamp, handler, onCompleteListener)
            )
        } else {
            // Both parser outcomes end in an error; the failure branch also logs the HTTP status
            // code.
            ErrorResponseHandler().parse(responseStr,
                object : ResultCallback2<Throwable> {
                    override fun onSuccess(result: Throwable) {
                        sendError(this@FeatureRepository, handler, onCompleteListener, result)
                    }

                    override fun onError(result: Throwable) {
                        DebugLog.logMessage(TAG, "ErrorCode: $responseCode")
                        sendError(this@FeatureRepository, handler, onCompleteListener, result)
                    }
                })
        }
    }

    companion object {
        private val TAG = FeatureRepository::class.java.name

        private const val SDK_VERSION = "4.0.1"
        private const val CUSTOM_PARAMETERS = "cp"
        private const val IDENTIFIER = "identifier"
        private const val PHX_CAMPAIGN = "phxcampaign"
        private const val PHX_PATTERN = "phxpattern"
        private const val PHX_AB_TEST_VALUE = "abTestValue"
        private const val PHX_EXPERIMENT = "phxexperiment"
        private const val PHX_VERSION = "phxversion"
        private const val PHX_BANDIT_PATTERN = "phxbanditpattern"

        /**
         * Returns null on a thread without a Looper, which makes sendSuccess and sendError fall
         * back to direct listener calls.
         */
        fun createHandler(source: FeatureRepository, onCompleteListener: OnCompleteListener): Handler? {
            var handler: Handler? = null
            val myLooper = Looper.myLooper()

            if (myLooper != null) {
                handler = CompletionHandler(myLooper, source, onCompleteListener)
            }

            return handler
        }

        /**
         * For example, on a Looper thread a what-1 Message is posted to the handler; without a
         * handler onComplete(true) is called at once on the current thread.
         */
        fun sendSuccess(source: FeatureRepository, handler: Handler?, onCompleteListener: OnCompleteListener) {
            var message: Message? = null

            if (handler != null) {
                message = handler.obtainMessage(source.messageWhat)
            }
            if (message != null) {
                message.sendToTarget()
            } else {
                onCompleteListener.onComplete(true)
            }

        }
        fun sendError(
            source: FeatureRepository,
            handler: Handler?,
            onCompleteListener: OnCompleteListener,
            error: Throwable
        ) {
            var message: Message? = null
            if (handler != null) {
                // The error travels as the Message's obj with what 0 so the handler can tell it
                // from success.
                message = handler.obtainMessage(source.messageWhat - 1, error)
            }
            if (message != null) {
                message.sendToTarget()
            } else {
                onCompleteListener.onComplete(false, error)
            }
        }
    }
}
