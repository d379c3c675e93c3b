package com.valvilio.room.settings.sns.friends.list

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Inviting friends: by mail always, by LINE only where the LINE app is installed. */
@RunWith(AppTestRunner::class)
class SNSFriendListActivityTest {

    private fun start(): SNSFriendListActivity {
        val activity = Robolectric.buildActivity(SNSFriendListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun theMailRowWritesAnInvitationMail() {
        val activity = start()
        // Without LINE its row and divider are hidden.
        assertEquals(View.GONE, activity.binding.snsLine.visibility)
        assertEquals(View.GONE, activity.binding.snsLineUnderline.visibility)

        activity.binding.snsEmail.performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("ROOM"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("code=mi_rom_androidapp_st_05_mail_invite"))
    }

    @Test
    fun withLineInstalledTheInvitationGoesStraightToLine() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "jp.naver.line.android" })
        val activity = start()
        assertEquals(View.VISIBLE, activity.binding.snsLine.visibility)

        // The rows take one click a second, across screens.
        Thread.sleep(1000)
        activity.binding.snsLine.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("jp.naver.line.android", share.`package`)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("code=mi_rom_androidapp_st_05_line_invite"))
    }
}
