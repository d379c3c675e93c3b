/*
 * Sends analytics events to the default Firebase app and echoes each event's name and send time to
 * the app logger under the "AnalyticsLogger" tag. General events go through logEventWithExtras,
 * and auth events go through logLoginEventWithExtras, with the shorter methods filling in extras
 * such as "cause". Auth events are renamed "AUTH_<name>" and carry "log_id", which is shared
 * state. It holds the object's creation time until the first LOGIN and is then replaced by each
 * LOGIN's time.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    // The default app's analytics, as Firebase's own `Firebase.analytics` gives it.
    private var analytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)

    // Shared "log_id" of the auth events, reset on every LOGIN
    private var lastLoginMillis = System.currentTimeMillis()

    @JvmStatic
    fun logEvent(event: String) {
        logEventWithExtras(event, null)
    }

    @JvmStatic
    fun logErrorEvent(event: String, error: Throwable?) {
        // The cause is the error's simple class name, so a null error sends the fallback text
        // instead.
        logEventWithExtras(event, mapOf("cause" to (error?.javaClass?.simpleName ?: "Cause not found")))
    }

    @JvmStatic
    fun logEventWithExtras(event: String, extras: Map<String, String>?) {
        val bundle = Bundle()
        bundle.putLong("time", System.currentTimeMillis())
        bundle.putString("platform", "Android")
        bundle.putString("app_version", "6.6.0")
        bundle.putInt("android_sdk", Build.VERSION.SDK_INT)
        // Extras are written after the common fields, so an extra whose key matches one of them,
        // such as "time", replaces it.
        if (extras != null) {
            for ((key, value) in extras) {
                bundle.putString(key, value)
            }
        }
        analytics.logEvent(event, bundle)
        AppLoggerFactory.tag("AnalyticsLogger").log("$event: ${bundle.getLong("time")}")
    }

    @JvmStatic
    fun logLoginEvent(event: LoginEvent) {
        logLoginEventWithExtras(event, null)
    }

    @JvmStatic
    fun logLoginEventWithCause(event: LoginEvent, cause: String?) {
        logLoginEventWithExtras(event, mapOf("cause" to (cause ?: "Cause not found")))
    }

    @JvmStatic
    fun logLoginEventWithError(event: LoginEvent, cause: Throwable?) {
        logLoginEventWithExtras(event, mapOf("cause" to (cause?.javaClass?.simpleName ?: "Cause not found")))
    }

    @JvmStatic
    fun logLoginEventWithExtras(event: LoginEvent, extras: Map<String, String>?) {
        // The reset comes before the bundle is built, so the LOGIN event carries its own new id.
        // Later auth events reuse it until the next LOGIN.
        if (event == LoginEvent.LOGIN) {
            lastLoginMillis = System.currentTimeMillis()
        }
        val bundle = Bundle()
        bundle.putLong("log_id", lastLoginMillis)
        bundle.putLong("time", System.currentTimeMillis())
        bundle.putString("app_version", "6.6.0")
        bundle.putInt("android_sdk", Build.VERSION.SDK_INT)
        if (extras != null) {
            for ((key, value) in extras) {
                bundle.putString(key, value)
            }
        }
        // A LOGIN event is sent as "AUTH_LOGIN". Unlike general events, auth events get no
        // "platform" field.
        analytics.logEvent("AUTH_" + event.name, bundle)
        AppLoggerFactory.tag("AnalyticsLogger").log("${event.name}: ${bundle.getLong("time")}")
    }
}
