package com.valvilio.room.guidance

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The guide's last page: its login button hands back to the caller, or opens login itself on first launch. */
@RunWith(AppTestRunner::class)
class GuidanceActivityTest {

    private fun start(callback: Boolean) = Robolectric.buildActivity(
        GuidanceActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), GuidanceActivity::class.java).putExtra("callback", callback)
    ).setup().get()

    @Test
    fun theLoginButtonReturnsToTheCallerOrOpensLogin() {
        val called = start(callback = true)
        called.viewModel.onLoginPageSelected(3)
        assertTrue(called.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(called).resultCode)

        val firstLaunch = start(callback = false)
        firstLaunch.viewModel.onLoginPageSelected(3)
        assertTrue(firstLaunch.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(firstLaunch).nextStartedActivity.component?.className)
    }
}
