/*
 * View contract for collect screens: starting activities, closing, refreshing, and exposing
 * settings state and an optional context.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface CollectView2 : CoreView2, Trackable {
    fun startActivity2(intent: Intent)
    fun startActivityForResult2(intent: Intent, requestCode: Int)
    fun finishView()
    val viewModel: SettingsState
    fun refreshView()
    val activityContext: Context?
}
