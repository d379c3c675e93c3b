package unnamed

/**
 * The A/B test SDK's link to its server: asks the endpoint from the manifest for the experiments
 * of the organization, under the experiment status the app runs in.
 */
class SdkSettings(
    private val endpoint: String,
    private val organizationIdentifier: String,
    private val configSettings: ConfigSettings,
    // Kept for the KPI events of the SDK; the fetch itself reports through its callback.
    val analyticsServices: AnalyticsServices,
    private val apiRequest: BaseApiClient
) : RemoteExperimentDataSource {

    override fun fetchExperiments(eventName: String?, attributes: String?, callback: ExperimentFetchCallback) {
        val queryParams = hashMapOf(
            "organizationId" to organizationIdentifier,
            "experimentStatus" to configSettings.experimentStatus
        )
        // Only what the caller gives goes into the query.
        eventName?.let { queryParams["eventName"] = it }
        attributes?.let { queryParams["attributes"] = it }

        apiRequest.execute(endpoint, queryParams, HashMap(), object : RemoteApiCallback {
            override fun onResponse(code: Int, data: String?) {
                callback.onResponse(code, data.orEmpty())
            }

            override fun onError(error: Throwable) {
                callback.onFailure(error)
            }
        })
    }
}
