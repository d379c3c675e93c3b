package com.valvilio.room.reward

import android.widget.Button
import android.widget.TextView
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.settings.app_setting.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A mission achieved: the app congratulates with the mission's name, and its dashboard button leads to the rewards (signing in first). */
@RunWith(AppTestRunner::class)
class RewardMissionSuccessDialogTest {

    @Test
    fun anAchievedMissionIsAnnouncedAndLeadsToTheDashboard() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val screen = shadowOf(activity)
        while (screen.nextStartedActivity != null) Unit

        RewardSDKModule.updateUnclaimedAchievement(
            MissionAchievementData("First like", null, null, "like", false, null, 10, 1L, null)
        )
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("First like", dialog.findViewById<TextView>(R.id.title_text).text.toString())

        dialog.findViewById<Button>(R.id.dashboard_button).performClick()
        assertFalse(dialog.isShowing)
        // Signed out here: the dashboard waits for the sign-in.
        assertEquals(LoginActivity::class.java.name, screen.nextStartedActivity.component!!.className)
    }
}
