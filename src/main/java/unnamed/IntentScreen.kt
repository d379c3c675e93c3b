/*
 * Screen contract: init, onStart, and handling an incoming Intent, with ActivityErrorHandler.
 */
package unnamed

import android.content.Intent

interface IntentScreen: ActivityErrorHandler {
    fun init()
    fun onStart()
    fun handleIntent(intent: Intent)
}
