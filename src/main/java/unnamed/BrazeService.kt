package unnamed

import android.content.Context
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.ui.inappmessage.BrazeInAppMessageManager

/**
 * The app's side of Braze (in-app messages and user attributes). One instance lives in the
 * component; RoomApp sets the advertising ID rule at start.
 */
class BrazeService(private val context: Context) {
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
}
