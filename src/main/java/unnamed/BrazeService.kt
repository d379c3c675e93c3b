package unnamed

import android.content.Context
import com.braze.Braze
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
