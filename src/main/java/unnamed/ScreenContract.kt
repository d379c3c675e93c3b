/*
 * Extends CoreView with the operations, view model and Context needed to drive one screen.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface ScreenContract : CoreView {
    fun reloadContent()
    fun dismissDialog()
    fun handleIntent(intent: Intent)
    val viewModel: WithdrawDetailViewModel
    fun getActivityContext(): Context
}
