package jp.co.valvilio.sdtd.user.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.login.LoginActivity
import jp.co.valvilio.sdtd.user.LoginManager
import jp.co.valvilio.sdtd.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The SDK's logout screen and its confirmation dialog, opened by the login manager's logout intent. */
@RunWith(AppTestRunner::class)
class LogoutActivityTest {

    private fun openLogout(): LogoutActivity {
        // The app's login screen gets its account service from the graph, which configures the login SDK.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        return Robolectric.buildActivity(LogoutActivity::class.java, LoginManager.getInstance().logoutIntent).setup().get()
    }

    @Test
    fun aSignedOutUserIsSentBackAtOnce() {
        val activity = openLogout()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun confirmingTheDialogLogsOutAndClosesTheScreen() {
        // A user who signed in on an earlier run: the SDK keeps that state in its preferences.
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("jp.co.valvilio.sdtd.user.login_state", Context.MODE_PRIVATE).edit()
            .putString("userId", "taro").putBoolean("loggedIn", true).commit()
        val activity = openLogout()
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.user__logout).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The logout runs in the background; its broadcast ends the screen.
        val until = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertFalse(LoginManager.getInstance().isLoggedIn)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
