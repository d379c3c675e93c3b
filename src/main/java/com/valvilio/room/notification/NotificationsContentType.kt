/*
 * Two parcelable notification content kinds, each carrying its page name.
 */
package com.valvilio.room.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class NotificationsContentType(val pageName: String) : Parcelable {
    ROOM_NEWS("notification"),
    USER_ACTIVITY("activity")
}
