/*
 * Sends Adjust events, each tagged with the advertising ID under the partner parameter "gaid", and
 * only while the injected Play Services check returns true. The login, collect and go-to-ichiba
 * events also set a once-only flag in the given SharedPreferences. The first time a flag is set,
 * the matching "first" event is sent as well. The flag is set whether or not Play Services is
 * available at that moment, and the companion maps a boolean to the Adjust environment name.
 */
package unnamed

import android.content.SharedPreferences
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valvilio.room.services.advertising.AdvertisingInfoManager

class AdjustEventTracker(
    private val adjustPref: SharedPreferences,
    private val advertisingInfoManager: AdvertisingInfoManager,
    private val isGooglePlayServicesAvailable: () -> Boolean
) {
    /**
     * Reachable without an instance; getEnvironment(false) gives "sandbox" and
     * getEnvironment(true) gives "production".
     */
    companion object EnvironmentHelper {
        private const val PARAMETER_GAID = "gaid"

        fun getEnvironment(isProductionEnvironment: Boolean): String {
            return if (isProductionEnvironment) {
                "production"
            } else {
                "sandbox"
            }
        }
    }

    //region tracking

    fun trackFirstLaunch() {
        // The lambda is evaluated on every call, so a change in availability applies to the next
        // event without rebuilding the tracker.
        if (isGooglePlayServicesAvailable()) {
            // The event token is the enum constant's toString(), and addGaidParameter mutates and
            // returns the same AdjustEvent instance.
            val adjustEvent = addGaidParameter(AdjustEvent(TrackingEvent2.FIRST_LAUNCH.toString()))
            Adjust.trackEvent(adjustEvent)
            AppLoggerFactory.tag("AdjustTracker").log("trackFirstLaunch: ${adjustEvent.eventToken}")
        }
    }

    fun trackLaunch() {
        if (isGooglePlayServicesAvailable()) {
            val adjustEvent = addGaidParameter(AdjustEvent(TrackingEvent2.LAUNCH.toString()))
            Adjust.trackEvent(adjustEvent)
            AppLoggerFactory.tag("AdjustTracker").log("trackLaunch: ${adjustEvent.eventToken}")
        }
    }

    fun trackFirstLogin() {
        if (isGooglePlayServicesAvailable()) {
            val adjustEvent = addGaidParameter(AdjustEvent(TrackingEvent2.FIRST_LOGIN.toString()))
            Adjust.trackEvent(adjustEvent)
            AppLoggerFactory.tag("AdjustTracker").log("trackFirstLogin: ${adjustEvent.eventToken}")
        }
    }

    fun trackFirstCollect() {
        if (isGooglePlayServicesAvailable()) {
            val adjustEvent = addGaidParameter(AdjustEvent(TrackingEvent2.FIRST_COLLECT.toString()))
            Adjust.trackEvent(adjustEvent)
        }
    }

    fun trackFirstGoToIchiba() {
        if (isGooglePlayServicesAvailable()) {
            Adjust.trackEvent(addGaidParameter(AdjustEvent(TrackingEvent2.FIRST_GO_TO_ICHIBA.toString())))
        }
    }

    fun trackSignUp() {
        if (isGooglePlayServicesAvailable()) {
            val adjustEvent = addGaidParameter(AdjustEvent(TrackingEvent2.SIGN_UP.toString()))
            Adjust.trackEvent(adjustEvent)
            AppLoggerFactory.tag("AdjustTracker").log("trackSignUp: ${adjustEvent.eventToken}")
        }
    }

    fun trackLogin() {
        if (isGooglePlayServicesAvailable()) {
            val adjustEvent = addGaidParameter(AdjustEvent(TrackingEvent2.LOGIN.toString()))
            Adjust.trackEvent(adjustEvent)
            AppLoggerFactory.tag("AdjustTracker").log("trackLogin: ${adjustEvent.eventToken}")
        }
        // Runs outside the availability guard, so the flag is stored even when nothing is sent; on
        // the very first call this sends LOGIN and then FIRST_LOGIN.
        if (markFirstLogin()) {
            trackFirstLogin()
        }
    }
    fun trackCollect() {
        if (isGooglePlayServicesAvailable()) {
            Adjust.trackEvent(addGaidParameter(AdjustEvent(TrackingEvent2.COLLECT.toString())))
        }
        // Same pattern as trackLogin: the first call sends COLLECT then FIRST_COLLECT, and later
        // calls send only COLLECT.
        if (markFirstCollect()) {
            trackFirstCollect()
        }
    }

    fun trackGoToIchiba() {
        if (isGooglePlayServicesAvailable()) {
            Adjust.trackEvent(addGaidParameter(AdjustEvent(TrackingEvent2.GO_TO_ICHIBA.toString())))
        }
        if (markFirstGoToIchiba()) {
            trackFirstGoToIchiba()
        }
    }

    //endregion

    //region Adjust Helpers
    fun markFirstLogin(): Boolean {
        return markEventOnce(TrackingEvent2.FIRST_LOGIN.toString())
    }

    fun markFirstCollect(): Boolean {
        return markEventOnce(TrackingEvent2.FIRST_COLLECT.toString())
    }

    fun markFirstGoToIchiba(): Boolean {
        return markEventOnce(TrackingEvent2.FIRST_GO_TO_ICHIBA.toString())
    }

    // Returns true only the first time the given event key is seen.
    fun markEventOnce(event: String): Boolean {
        // A missing key reads as false, so the first call for a key stores true and returns true.
        // SharedPreferences apply() updates the in-memory value at once, so a later call on the
        // same preferences returns false even before the disk write ends.
        if (!adjustPref.getBoolean(event, false)) {
            adjustPref.edit().putBoolean(event, true).apply()
            return true
        }
        return false
    }

    fun addGaidParameter(adjustEvent: AdjustEvent): AdjustEvent {
        // Whatever getAdvertisingId returns is attached as is, with no check here.
        adjustEvent.addPartnerParameter(PARAMETER_GAID, advertisingInfoManager.getAdvertisingId())
        return adjustEvent
    }

    //endregion
}
