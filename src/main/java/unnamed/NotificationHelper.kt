package unnamed

import android.app.NotificationManager

/**
 * Status bar notifications of this app.
 */
object NotificationHelper {
    /**
     * Cancels every notification of packageName still shown in the status bar, each by its own
     * tag and id, so notifications of other packages stay.
     */
    @JvmStatic
    fun clearStatusBarActiveNotifications(manager: NotificationManager, packageName: String) {
        for (notification in manager.activeNotifications) {
            if (notification.packageName == packageName) {
                manager.cancel(notification.tag, notification.id)
            }
        }
    }
}
