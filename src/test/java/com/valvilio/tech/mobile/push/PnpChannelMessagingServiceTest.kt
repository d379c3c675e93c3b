package com.valvilio.tech.mobile.push

import android.app.PendingIntent
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A PNP push reaches the app's handler on the channel it names when the app declared it, else on
 * the fallback channel, with an intent that counts the notification's open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PnpChannelMessagingServiceTest {

    class Recorder : PnpChannelMessagingService() {
        val received = mutableListOf<Pair<String?, PendingIntent>>()
        override fun onPushReceived(message: RemoteMessage, channelId: String?, openCountIntent: PendingIntent) {
            received += channelId to openCountIntent
        }
    }

    @Test
    fun handsPushOnWithChannelAndOpenCount() {
        val service = Robolectric.buildService(Recorder::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("pnp").addData("rid", "42").addData("channel_id", "sale").build())

        val (channel, openCount) = service.received.single()
        // No channel "sale" was declared in the manifest
        assertEquals("FallbackChannelId", channel)
        val intent = shadowOf(openCount).savedIntent
        assertEquals(OpenCountReceiver::class.java.name, intent.component!!.className)
        // The payload rides along, for the open to be tracked under its rid
        assertTrue(intent.getStringExtra("open_count_action")!!.contains("\"rid\":\"42\""))
    }
}
