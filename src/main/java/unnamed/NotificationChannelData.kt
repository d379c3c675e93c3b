/*
 * Immutable settings for one notification channel; the internal constructor limits creation to
 * code in the same module.
 */
package unnamed

import android.net.Uri

class NotificationChannelData internal constructor(
    val id: String, val name: String,
    val importance: Int, val canBubble: Boolean, val canShowBadge: Boolean,
    val enableLights: Boolean, val lightColor: Int, val enableVibration: Boolean,
    val vibrationPattern: String, val sound: Uri?
)
