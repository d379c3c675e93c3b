package jp.co.valvilio.sdtd.user.ui

import android.app.Activity
import com.valvilio.room.AppTestRunner
import com.valvilio.room.login.LoginActivity
import jp.co.valvilio.sdtd.user.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The SDK's single sign-on screen, opened by the login manager's intent once the app has configured it. */
@RunWith(AppTestRunner::class)
class SsoLoginActivityTest {

    @Test
    fun withNoAccountChosenTheUserLogsInWithIdAndPassword() {
        // The app's login screen gets its account service from the graph, which configures the login SDK.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = Robolectric.buildActivity(SsoLoginActivity::class.java, LoginManager.getInstance().ssoLoginIntent)
            .setup().get()

        // The system's account chooser comes first; the user leaves it (no Smart Lock on this device).
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.intent.component!!.className)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)

        val passwordLogin = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PasswordLoginActivity::class.java.name, passwordLogin.intent.component!!.className)
        assertEquals("", passwordLogin.intent.getStringExtra("userId"))

        // Its result is the single sign-on's result.
        shadowOf(activity).receiveResult(passwordLogin.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
