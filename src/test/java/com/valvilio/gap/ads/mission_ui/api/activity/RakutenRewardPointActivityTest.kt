package com.valvilio.gap.ads.mission_ui.api.activity

import android.view.View
import android.widget.TextView
import com.valvilio.gap.ads.mission_ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The point history screen: without a reward session the history cannot be read, and it says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RakutenRewardPointActivityTest {

    @Test
    fun showsTheErrorWhenTheHistoryCannotBeRead() {
        val activity = Robolectric.buildActivity(RakutenRewardPointActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.rakutenreward_point_error).visibility)
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.rakutenreward_point_info).visibility)

        activity.findViewById<View>(R.id.rakutenreward_point_back).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
