package unnamed

import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.RpCookieConsumer
import com.valvilio.tech.mobile.analytics.RpCookieFetcher
import java.net.HttpCookie

/**
 * This service provides interactions with Analytics SDK
 */
class AnalyticsTracker : AnalyticsServices {

    /**
     * Track an event to Analytics platform
     */
    override fun trackEvent(eventName: String, eventParams: Map<String, Any?>) {
        // The event is built and tracked at once, and nothing is kept afterwards. An event carries
        // no null attribute, so a parameter without a value is left out.
        @Suppress("UNCHECKED_CAST")
        RatTracker.event(eventName, eventParams.filterValues { it != null } as Map<String, Any>).track()
    }


    /**
     * With a null client neither callback runs, so the listener never hears back.
     */
    fun fetchRpCookie(client: AnalyticsManager?, listener: AnalyticsServices.Callback) {
        client?.fetchCookies(
            RpCookieConsumer { cookie: HttpCookie? ->
                if (cookie == null) listener.onError(Throwable("Rp Cookie could not be fetched"))
                else {
                    // The cookie value is not written to the log
                    DebugLog.logWarning("Fetched Rp Cookie :", "(hidden)")
                    listener.onSuccess(cookie.value)
                }
            },
            // The fetcher reports a failure without its exception.
            RpCookieFetcher.RpCookieFetchingErrorListener { listener.onError(Throwable("Rp Cookie could not be fetched")) })
    }
}
