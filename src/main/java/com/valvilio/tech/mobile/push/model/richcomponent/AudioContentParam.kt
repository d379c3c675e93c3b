package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * What the audio player of one notification needs to redraw it: the notification, its icon and
 * channel, the audio [url], the templates and the message data.
 */
data class AudioContentParam(
    val notificationId: Int,
    val iconId: Int,
    val colorId: Int,
    val channelId: String?,
    val url: String?,
    val banner: Banner?,
    val extended: Extended?,
    val messageData: Map<String, String>,
    val timestamp: Long,
)
