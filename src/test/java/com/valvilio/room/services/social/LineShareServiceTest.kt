package com.valvilio.room.services.social

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.utils.SharingUtil.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sharing a collect to LINE opens LINE's web share link with the text, the collect's page and the
 * tracking tag; a collect without a user has no page and is not shared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LineShareServiceTest {

    @Test
    fun sharesCollectPageThroughLineLink() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val service = LineShareService(activity.resources, activity.packageManager)
        // LINE is not installed on the test device
        assertFalse(service.isAvailable())

        service.share(activity, ScreenType.COLLECT, CollectModel(_id = 9L, _content = "nice"))
        assertNull(shadowOf(activity).nextStartedActivity)

        val user = UserModel().apply { username = "mika" }
        service.share(activity, ScreenType.COLLECT, CollectModel(_id = 9L, _user = user, _content = "nice"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The whole message is one encoded query, so a '#', '&' or '%' in the text stays text.
        assertEquals("https://line.me/R/msg/text/?nice%20https%3A%2F%2Fcollections.example%2Fmika%2F9%3Fscid%3Dwe_id_ln",
            intent.data.toString())
    }
}
