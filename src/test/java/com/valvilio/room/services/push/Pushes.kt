package com.valvilio.room.services.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.room.Device
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The system's part of a push (../shared/STANDINS.md): FCM hands the message the push stand-in sends ([data]) to the
 * app's messaging service, as Android does; returns the notification it shows.
 */
fun deliverPush(data: Map<String, String>): Notification {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val before = shadowOf(manager).allNotifications.toSet()
    Robolectric.buildService(PushNotificationService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("pnp@fcm.googleapis.com").setData(data).build())
    return shadowOf(manager).allNotifications.single { it !in before && it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
}

/** The user taps [notification]: Android starts the activity of its PendingIntent (the launcher, with the push). */
fun open(notification: Notification) {
    Device.start(shadowOf(notification.contentIntent).savedIntent)
}
