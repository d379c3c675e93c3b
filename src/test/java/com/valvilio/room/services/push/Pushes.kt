package com.valvilio.room.services.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.room.awaitNextScreen
import com.valvilio.room.common.LaunchActivity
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

/**
 * The user opens [notification]: its activity starts (the launcher, with the push), which opens the main navigation;
 * returns the intent of the screen the main navigation opens for the push.
 */
fun open(notification: Notification): Intent {
    val tap = shadowOf(notification.contentIntent).savedIntent
    val launch = Robolectric.buildActivity(LaunchActivity::class.java, tap).setup().get()
    val main = awaitNextScreen(launch) ?: error("the launcher opened no screen")
    val activity = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main).setup().get()
    return shadowOf(activity).nextStartedActivity ?: error("the push opened no screen")
}
