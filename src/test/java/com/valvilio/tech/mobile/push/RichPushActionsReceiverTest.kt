package com.valvilio.tech.mobile.push

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tap on a rich push button: a link button opens its URI once and is then shown as pressed, so a
 * second tap does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RichPushActionsReceiverTest {

    @Test
    fun linkButtonOpensUriOnceAndStaysPressed() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val action = "com.valvilio.tech.mobile.push.rich.button_02_actionlink7"
        val tap = Intent(action)
            .putExtra("${action}uri", "https://example.com/sale")
            .putExtra(action, "{\"rid\":\"7\"}")
        val buttonKey = "com.valvilio.tech.mobile.push.rich.button_02_action7"
        assertFalse(RichPushComponentUtil.getButtonStatus(app, buttonKey))

        RichPushActionsReceiver().onReceive(app, tap)

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/sale", opened.dataString)
        assertTrue(RichPushComponentUtil.getButtonStatus(app, buttonKey))

        RichPushActionsReceiver().onReceive(app, tap)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun linkButtonOfOlderNotificationKeepsItsOwnUri() {
        // From Android 12 a link button goes to LinkActionActivity; two notifications share the
        // button's action, so only the notification id keeps their intents apart.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val act = "com.valvilio.tech.mobile.push.rich.button_01_action"
        val older = RichPushComponentUtil.getLinkActionPendingIntent(app, "https://example.com/older", 7, act)
        RichPushComponentUtil.getLinkActionPendingIntent(app, "https://example.com/newer", 8, act)

        older.send()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals("https://example.com/older", opened.getStringExtra("link_actionuri"))
        assertEquals(7, opened.getIntExtra("link_actionnotification_id", 0))
    }
}
