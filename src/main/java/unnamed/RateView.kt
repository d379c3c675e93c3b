package unnamed

import android.content.Intent

/**
 * The app rating popup as its presenter drives it.
 */
interface RateView : CoreView2, Trackable {
    fun launchIntent(intent: Intent)

    fun dismiss()
}
