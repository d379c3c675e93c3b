package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.ui.inappmessage.BrazeInAppMessageManager

/**
 * The app's side of Braze (in-app messages and user attributes). One instance lives in the
 * component; RoomApp sets the advertising ID rule at start.
 */
class BrazeService(private val context: Context) {
    // Holds whether the user's next saved collect is their first (see reset and track).
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("braze_events", Context.MODE_PRIVATE)
    }

    // Until a rule is set the advertising ID is passed on.
    private var advertisingIdRequestCondition: () -> Boolean = { true }

    fun setAdvertisingIdRequestCondition(condition: () -> Boolean) {
        advertisingIdRequestCondition = condition
    }

    /**
     * Hands the ID to Braze only while the rule holds; a null ID (not loaded) is dropped.
     */
    fun setAdvertisingId(id: String?) {
        if (id == null || !advertisingIdRequestCondition()) {
            return
        }
        Braze.getInstance(context).setGoogleAdvertisingId(id, false)
    }

    /**
     * Registers the device's push token with Braze, so its pushes reach this device; a broadcast
     * without a token (null) is dropped.
     */
    fun setPushToken(token: String?) {
        if (token == null) {
            return
        }
        Braze.getInstance(context).registeredPushToken = token
    }

    /** Logs the login as a custom event of the current user. */
    fun onLogin() {
        Braze.getInstance(context).logCustomEvent("login")
    }

    /** Logs a completed sign-up under the event name campaigns know (as AppboyServiceImpl does). */
    fun onUserRegistered() {
        Braze.getInstance(context).logCustomEvent("user_registered")
    }

    /** A visit of the discover top screen, as a custom event that campaigns can trigger on. */
    fun trackDiscoverTopView() {
        Braze.getInstance(context).logCustomEvent("discover_top_view")
    }

    /** The user's rank as the "rank" attribute, for segments by rank. */
    fun setUserRank(rank: Int) {
        withCurrentUser { it.setCustomUserAttribute("rank", rank) }
    }

    /**
     * The interest category ids as the "interests" attribute array (null ids are left out). With
     * immediate, as when the user has just chosen them, the change is sent at once instead of with
     * the next regular flush.
     */
    fun setInterests(interestIds: List<Long?>, immediate: Boolean) {
        withCurrentUser { user ->
            user.setCustomAttributeArray("interests", interestIds.filterNotNull().map { it.toString() }.toTypedArray())
        }
        if (immediate) {
            Braze.getInstance(context).requestImmediateDataFlush()
        }
    }

    /** An item page opened from a coordinate, as a custom event for item campaigns. */
    fun logItemClick() {
        Braze.getInstance(context).logCustomEvent("item_click")
    }

    /** A page view of the following feed's collects, as a custom event. */
    fun onPageView() {
        Braze.getInstance(context).logCustomEvent("feed_collect_view")
    }

    /**
     * The user has no collects yet, so the next one saved is their first: track then sends the
     * "first_collect" event once.
     */
    fun reset() {
        preferences.edit().putBoolean(KEY_FIRST_COLLECT_PENDING, true).apply()
    }

    /** A saved collect: "collect" each time, and "first_collect" once after reset. */
    fun track() {
        val braze = Braze.getInstance(context)
        braze.logCustomEvent("collect")
        if (preferences.getBoolean(KEY_FIRST_COLLECT_PENDING, false)) {
            braze.logCustomEvent("first_collect")
            preferences.edit().remove(KEY_FIRST_COLLECT_PENDING).apply()
        }
    }

    // Braze hands the user over asynchronously; without a user nothing is set.
    private fun withCurrentUser(block: (BrazeUser) -> Unit) {
        Braze.getInstance(context).getCurrentUser { user -> block(user) }
    }

    /**
     * On logout: drops what Braze stored for the user, then turns the SDK on again for the next
     * (anonymous) user, since wiping disables it.
     */
    fun clear() {
        Braze.wipeData(context)
        Braze.enableSdk(context)
    }

    /**
     * Asks Braze to show the next queued in-app message, e.g. once a tutorial overlay that held it
     * back is gone.
     */
    fun requestInAppMessageDisplay() {
        BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage()
    }

    private companion object {
        const val KEY_FIRST_COLLECT_PENDING = "first_collect_pending"
    }
}
