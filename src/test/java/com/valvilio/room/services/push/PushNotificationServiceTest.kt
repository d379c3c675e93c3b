package com.valvilio.room.services.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PushNotificationServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("pnp").apply { data.forEach { addData(it.first, it.second) } }.build()

    @Test
    fun aReceivedMessageBecomesANotificationThatOpensTheApp() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()

        service.onMessageReceived(push("title" to "Sale", "text" to "50% off", "link" to "room://news"))

        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Sale", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("50% off", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, open.component!!.className)
        assertEquals("room://news", open.getStringExtra("link"))
    }

    @Test
    fun hiddenOrBlankPushesShowNothingAndASecondPushIsSummedUp() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()

        service.onMessageReceived(push("_ab" to "true", "title" to "A/B"))
        service.onMessageReceived(push())
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        service.onMessageReceived(push("title" to "One", "group_key" to "news"))
        service.onMessageReceived(push("title" to "Two", "group_key" to "news"))
        // Two pushes and the group's summary
        assertEquals(3, shadowOf(manager).allNotifications.size)
        assertTrue(shadowOf(manager).allNotifications.any { it.flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0 })
    }
}
