/*
 * Implements AbTestingSdk by delegation: fetching, feature lookup and KPI logging go to the
 * FeatureSource, while experiment status changes go to ConfigSettings.
 */
package unnamed

import com.valvilio.pitari.presentation.OnCompleteListener
import org.json.JSONException

class RemoteConfigProvider(
        private val abTestingAndTargetingServices: FeatureSource,
        private val configSettings: ConfigSettings,
        private val remoteExperimentDataSource: RemoteExperimentDataSource
) : AbTestingSdk() {
    private val TAG = RemoteConfigProvider::class.java.name

    override fun fetchExperiments(
            exchangeToken: String?, deviceIdentifier: String?, expirationDurationInSeconds: Int,
            activateOnFetchComplete: Boolean, onCompleteListener: OnCompleteListener
    ) {
        abTestingAndTargetingServices.fetchFeatures(
                exchangeToken, deviceIdentifier, expirationDurationInSeconds, activateOnFetchComplete,
                onCompleteListener
        )
    }

    override fun getFeature(featureKey: String): String? {
        // Any exception from the lookup is logged under TAG and turned into null, so a caller
        // cannot tell a missing feature from a failed lookup.
        return try {
            abTestingAndTargetingServices.getFeatureContent(featureKey)
        } catch (ex: Exception) {
            DebugLog.logError(TAG, ex)

            return null
        }
    }

    @Throws(JSONException::class)
    override fun trackKpi(eventType: String, kpiData: MutableMap<String, Any?>) {
        abTestingAndTargetingServices.logKpi(eventType, kpiData)
    }

    override fun updateExperimentStatus(experimentStatus: AbTestingSdk.ExperimentStatus) {
        configSettings.updateExperimentStatus(experimentStatus)
    }
}
