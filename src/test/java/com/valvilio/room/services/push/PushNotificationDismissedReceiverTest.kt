package com.valvilio.room.services.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Dismissing a grouped push reports back, and the group's summary goes with the group's last push. */
@RunWith(AppTestRunner::class)
class PushNotificationDismissedReceiverTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun summaryShown() =
        shadowOf(manager).allNotifications.any { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }

    // What the system does when the user swipes a notification away: it sends the delete intent.
    private fun dismiss(notification: Notification) {
        val intent = shadowOf(notification.deleteIntent).savedIntent
        assertEquals(PushNotificationDismissedReceiver::class.java.name, intent.component!!.className)
        PushNotificationDismissedReceiver().onReceive(context, intent)
    }

    @Test
    fun theSummaryGoesWhenTheGroupsLastPushIsDismissed() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        listOf("One", "Two").forEach {
            service.onMessageReceived(RemoteMessage.Builder("pnp").addData("title", it).addData("group_key", "news").build())
        }
        val (one, two) = shadowOf(manager).allNotifications.filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        assertTrue(summaryShown())

        dismiss(one)
        assertTrue(summaryShown())
        dismiss(two)
        assertFalse(summaryShown())
    }
}
