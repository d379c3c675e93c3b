package unnamed

import android.content.pm.PackageManager

/**
 * What the "find friends" screen asks of its presenter.
 */
interface SnsFriendListPresenter : ActivityErrorHandler {
    /**
     * Sets up the screen's state and rows, and records the page view.
     */
    fun init()

    /**
     * type is "line" or "email": opens the invitation through that app, or the store page of LINE
     * when it is not installed. Any other type opens nothing.
     */
    fun checkPackageInstalled(type: String, packageManager: PackageManager)
}
