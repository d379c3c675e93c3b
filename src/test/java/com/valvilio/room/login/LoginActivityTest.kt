package com.valvilio.room.login

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import r10.one.auth.ErrorCode
import r10.one.auth.UserCancelledError

/** The app's login entry: a sign-in the user cancels closes it, any other failure shows the failure popup. */
@RunWith(AppTestRunner::class)
class LoginActivityTest {

    private fun start() = Robolectric.buildActivity(
        LoginActivity::class.java,
        LoginActivity.createIntent(ApplicationProvider.getApplicationContext(), true)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aCancelledSignInClosesTheScreen() {
        val activity = start()
        activity.loginViewModel.onLoginError(UserCancelledError(ErrorCode.IDBN0001))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedSignInShowsTheFailurePopup() {
        val activity = start()
        activity.loginViewModel.onLoginError(IllegalStateException("offline"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)
    }
}
