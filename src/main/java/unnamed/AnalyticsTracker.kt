package unnamed

import java.net.HttpCookie

/**
 * This service provides interactions with Analytics SDK
 */
class AnalyticsTracker : AnalyticsServices {

    /**
     * Track an event to Analytics platform
     */
    override fun trackEvent(eventName: String, eventParams: Map<String, Any>) {
        // The event is built and tracked at once, and nothing is kept afterwards.
        com.valvilio.tech.mobile.analytics.i.b_3.event(eventName, eventParams).track()
    }


    /**
     * With a null client neither callback runs, so the listener never hears back.
     */
    override fun fetchRpCookie(client: com.valvilio.tech.mobile.analytics.c?, listener: AnalyticsServices.Callback) {
        client?.g(
            { cookie: HttpCookie? ->
                if (cookie == null) listener.onError(Throwable("Rp Cookie could not be fetched"))
                else {
                    // The cookie value is not written to the log
                    DebugLog.logWarning("Fetched Rp Cookie :", "(hidden)")
                    listener.onSuccess(cookie.value)
                }
            },
            { ex: Exception? -> listener.onError(ex?.cause) })
    }
}
