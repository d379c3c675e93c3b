/*
 * Declares the experiment and feature-flag contract: fetching experiments, tracking KPI events,
 * switching between testing and running status, and reading feature values. The companion holds a
 * single shared instance. `init` must run before `instance` is read, since reading the
 * uninitialised `lateinit` property throws. Because the setter is private, only `init` assigns it,
 * and each later call replaces the previous provider.
 */
package unnamed

import com.valvilio.pitari.presentation.OnCompleteListener
import kotlin.jvm.JvmStatic
import org.json.JSONException

abstract class AbTestingSdk {
    enum class ExperimentStatus {
        TESTING, RUNNING
    }

    abstract fun fetchExperiments(
        exchangeToken: String?,
        deviceIdentifier: String?,
        expirationDurationInSeconds: Int,
        activateOnFetchComplete: Boolean,
        onCompleteListener: OnCompleteListener
    )

    @Throws(JSONException::class)
    abstract fun trackKpi(eventType: String, kpiData: MutableMap<String, Any?>)

    abstract fun updateExperimentStatus(experimentStatus: ExperimentStatus)

    abstract fun getFeature(featureKey: String): String?

    companion object {
        @JvmStatic
        internal fun init(
            abTestingAndTargetingServices: FeatureSource,
            configSettings: ConfigSettings,
            remoteExperimentDataSource: RemoteExperimentDataSource
        ) {
            instance = RemoteConfigProvider(
                abTestingAndTargetingServices,
                configSettings,
                remoteExperimentDataSource
            )
        }

        // Built only by `init`, as a `RemoteConfigProvider` wrapping the three given services.
        @get:JvmStatic
        lateinit var instance: AbTestingSdk
            private set
    }
}
