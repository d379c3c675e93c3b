package com.valvilio.room.settings.sns.friends.list

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.registered
import com.valvilio.room.settings.app_setting.openSettings
import com.valvilio.room.settings.app_setting.tapRow
import com.valvilio.room.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Inviting friends from the settings' friends screen against the stand-ins. */
@RunWith(StandInTestRunner::class)
class SnsFriendListStandInTest {

    @Test
    fun aMailInvitationNamesTheMemberAndLinksTheirRoom() {
        registered("aya").nickname = "Aya"
        openSettings(signIn("aya")).tapRow(R.string.settings_sns_friend_list)
        Device.runUntil { Device.top is SNSFriendListActivity }

        Device.top!!.findViewById<View>(R.id.tv_sns_email).performClick()
        // The mail app, the system's: what the app hands it.
        val mail = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).peekNextStartedActivity()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Aya invites you to ROOM", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "From Aya" in text && text.endsWith("/aya?code=mi_rom_androidapp_st_05_mail_invite"))
    }
}
