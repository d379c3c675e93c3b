/*
 * Holds the Activity screen's load flag and notification list; isNotificationsEmpty is recomputed
 * on each read.
 */
package unnamed

import com.valvilio.room.model.UserActivityNotificationModel

/**
 * UiState for the Activity screen.
 */
data class UserActivityUiState(
    val isDataLoaded: Boolean = false,
    val notifications: List<UserActivityNotificationModel> = emptyList()
) {
    val isNotificationsEmpty: Boolean
        get() = notifications.isEmpty()
}
