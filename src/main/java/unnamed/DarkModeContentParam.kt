/*
 * Immutable value carrier; data-class equality and copy cover all six fields.
 */
package unnamed

data class DarkModeContentParam(
    val notificationId: Int?,
    val iconId: Int?,
    val iconColorId: Int?,
    val previousMode: Boolean,
    val messageData: Map<String, String>?,
    val timestamp: Long
)
