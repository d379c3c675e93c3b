package unnamed

/**
 * The analytics the A/B test SDK reports through: its KPI and feature lookup events.
 */
interface AnalyticsServices {
    fun trackEvent(eventName: String, eventParams: Map<String, Any?>)
}
