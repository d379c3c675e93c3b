/*
 * Turns an incoming push message into one on-screen notification that opens LaunchActivity with
 * the message's data. onPushReceived drops messages whose "_ab" value is "true" and messages with
 * no data, then calls buildNotification. It increments the push counter in PushUtil only after a
 * notification is built, and posts it under one fixed id. buildNotification reads that counter to
 * choose its text, so the order of these two calls decides what count is shown.
 */
package com.valvilio.room.services.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.room.R
import com.valvilio.room.common.LaunchActivity
import com.valvilio.tech.mobile.push.PnpChannelMessagingService
import timber.log.Timber

class PushNotificationHandler : PnpChannelMessagingService() {

    companion object {
        private val TAG = PushNotificationHandler::class.java.name
    }

    /**
     * Silently drops the push when "_ab" is exactly "true". Any other value, or no value,
     * continues to the data check.
     */
    override fun onPushReceived(message: RemoteMessage, pendingIntent: PendingIntent) {
        // Suppress push notification
        if ("true" == message.data["_ab"]) return

        val data = message.data
        if (data.isNotEmpty()) {
            val notificationManager = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            // buildNotification runs before incrementPushCount, so the count it reads covers only
            // earlier pushes. The first push reads 0 and shows the raw text, and the stored count
            // then becomes 1.
            val notification = buildNotification(message.data)
            if (notification != null) {
                PushUtil.incrementPushCount(this)
                // The fixed id makes each new push replace the previous notification instead of
                // stacking, so the counter text is what tells the user how many have arrived.
                notificationManager.notify(1000101, notification)
                return
            }
        }
        // Reached when the data map is empty or buildNotification returned null. In both cases
        // nothing is posted and the counter is not touched.
        Timber.e("Stop to send notification, because of blank notification")
    }

    /**
     * Builds the notification entirely from the message data map. Unparsable optional fields are
     * ignored rather than failing the build. Returns null only when no PendingIntent can be
     * obtained.
     */
    private fun buildNotification(data: Map<String, String>): Notification? {
        val openIntent = Intent(this, LaunchActivity::class.java).apply {
            // Copies every data entry into the intent as a string extra, so LaunchActivity
            // receives the full payload.
            replaceExtras(Bundle().also {
                for ((key, value) in data) {
                    it.putString(key, value)
                }
            })
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so tapping opens the app with the most recent push's data.
        val openPendingIntent = PendingIntent.getActivity(this,
                0 /* request code */, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) ?: return null
        // On API 26 and above the builder is tied to this channel id. Older versions use the
        // constructor without a channel.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(this, "room_notificationfacebool_channel")
        else
            NotificationCompat.Builder(this)
        builder.setContentTitle(data["title"])
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setAutoCancel(true)
        // For example, a stored count of 2 gives the counter string formatted with 3, which counts
        // this push as well.
        val pushCount = PushUtil.getPushCount(this)
        val contentText: CharSequence?
        if (pushCount > 0) {
            // Multiple notifications
            contentText = resources.getString(R.string.push_notification_counter_format, pushCount + 1)
            builder.setContentText(contentText)
        } else {
            // Single: Show raw text
            builder.setContentText(data["text"])
            contentText = data["text"]
        }
        builder.setTicker(contentText)
        // A missing or non-numeric priority becomes 0. A number outside -2..2, such as 5, is
        // skipped, so the builder keeps its default priority.
        val priority = try {
            data["priority"]?.toInt() ?: 0
        } catch (ignored: Exception) {
            0
        }
        if (priority in -2..2) builder.setPriority(priority)
        try {
            // A missing, non-numeric or non-positive "when" leaves the builder's own timestamp in
            // place.
            val `when` = data["when"]?.toLong() ?: 0L
            if (`when` > 0) builder.setWhen(`when`)
        } catch (ignored: Exception) {
        }
        // Builds the defaults bitmask. A flag is ORed in only when its value parses as true,
        // case-insensitively, so "TRUE" counts but "1" does not. With no flags set the mask is 0,
        // so no default vibration, sound or lights are requested.
        var defaults = 0
        val vibrate = data["is_vibrator"]
        val sound = data["is_sound"]
        val lights = data["is_lights"]
        if (vibrate != null && java.lang.Boolean.parseBoolean(vibrate)) defaults = defaults or NotificationCompat.DEFAULT_VIBRATE
        if (sound != null && java.lang.Boolean.parseBoolean(sound)) defaults = defaults or NotificationCompat.DEFAULT_SOUND
        if (lights != null && java.lang.Boolean.parseBoolean(lights)) defaults = defaults or NotificationCompat.DEFAULT_LIGHTS
        builder.setDefaults(defaults)
                .setContentIntent(openPendingIntent)
        return builder.build()
    }
}
