package unnamed

/**
 * The analytics the A/B test SDK reports through: its KPI and feature lookup events.
 */
interface AnalyticsServices {
    fun trackEvent(eventName: String, eventParams: Map<String, Any?>)

    /** Told the RP cookie's value once it is fetched, or why it could not be. */
    interface Callback {
        fun onSuccess(value: String)
        fun onError(error: Throwable?)
    }
}
