/*
 * News entry with text, URL, optional thumbnail and start time, unread and not for the user by
 * default.
 */
package com.valvilio.room.model

import java.util.Date

data class NewsNotificationModel(
    val id: Long = 0L,
    val text: String = "",
    val openUrl: String = "",
    val imageThumbnail: PictureModel? = null,
    val isRead: Boolean = false,
    val isForUser: Boolean = false,
    val startTime: Date? = null
)
