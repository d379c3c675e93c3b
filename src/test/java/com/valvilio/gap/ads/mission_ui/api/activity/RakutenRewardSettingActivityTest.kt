package com.valvilio.gap.ads.mission_ui.api.activity

import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_ui.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The portal's notification setting: turning the switch off keeps the SDK's achievement notice off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RakutenRewardSettingActivityTest {

    @Test
    fun switchingTheNoticeOffIsKept() {
        val activity = Robolectric.buildActivity(RakutenRewardSettingActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.rakutenreward_setting_list)
        val row = list.adapter.getView(0, null, list)
        val switch = row.findViewById<SwitchCompat>(R.id.rakutenreward_settingswitch)
        assertTrue(switch.isChecked)

        switch.isChecked = false

        assertFalse(RakutenRewardConfig.isUiEnabled())
    }
}
