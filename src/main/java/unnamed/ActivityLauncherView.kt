/*
 * Screen contract holding a user view model, setup hooks and activity launching.
 */
package unnamed

import android.content.Intent

interface ActivityLauncherView: CoreView2, Trackable {
    val viewModel: UserViewModel

    fun initViewModel()
    fun setupView()
    fun launchActivity(intent: Intent)
}
