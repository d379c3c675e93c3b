package unnamed

import com.valvilio.pitari.presentation.OnCompleteListener

/**
 * Where the A/B test SDK reads its features from: fetches them, serves one feature's content and
 * forwards KPI events.
 */
interface FeatureSource {
    // The token and identifier may be null when the caller has none yet; the source passes them
    // on as they are.
    fun fetchFeatures(
        eventName: String?,
        attributes: String?,
        androidVersion: Int,
        disallowBackGround: Boolean,
        onCompleteListener: OnCompleteListener
    )

    // Null when the feature is unknown or nothing is stored.
    fun getFeatureContent(key: String): String?

    fun logKpi(eventType: String, kpiData: MutableMap<String, Any?>)
}
