package com.valvilio.room.misc.rate

import android.content.Intent
import com.valvilio.room.AppTestRunner
import com.valvilio.room.settings.app_setting.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The rating prompt: rating opens the app's store page, skipping only closes the prompt. */
@RunWith(AppTestRunner::class)
class RateAppViewTest {

    @Test
    fun rateOpensTheStorePageAndSkipOnlyCloses() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val screen = shadowOf(activity)
        while (screen.nextStartedActivity != null) Unit
        var dismissed = 0
        val prompt = RateAppView(activity)
        prompt.dismissListener = object : RateAppView.OnRateAppDismissListener {
            override fun onRateAppDismiss() { dismissed++ }
        }

        prompt.binding.tvSkipRateAppButton.performClick()
        assertEquals(1, dismissed)
        assertNull(screen.nextStartedActivity)

        prompt.binding.tvRateAppButton.performClick()
        assertEquals(2, dismissed)
        val store = screen.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }
}
