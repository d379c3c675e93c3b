package jp.co.valvilio.sdtd.user.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.autofill.AutofillManager
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.Device
import com.valvilio.room.DeviceAccountManager
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.registered
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import com.valvilio.room.typeInto
import jp.co.valvilio.sdtd.user.LoginManager
import jp.co.valvilio.sdtd.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAutofillManager

/** The login SDK's single sign-on, through its password screen, against the engine's stand-in. */
@RunWith(StandInTestRunner::class)
@Config(shadows = [DeviceAccountManager::class])
class SsoLoginStandInTest {

    @Test
    fun thePasswordLoginSignsTheMemberIntoTheLoginSdk() {
        registered("kenji")
        val (sso, password) = openThePasswordScreen()
        password.typeInto("User ID", "kenji")
        password.typeInto("Password", "kenji's secret")
        password.findViewById<View>(R.id.user__login).performClick()
        Device.runUntil { sso.isDestroyed }

        val login = LoginManager.getInstance()
        assertTrue(login.isLoggedIn)
        assertEquals("kenji", login.loginService.userId)
        assertTrue(standIns.log.any { "engine/token 200" in it })
    }

    @Test
    fun thePasswordScreenRefusesAnEmptyPassword() {
        val (_, password) = openThePasswordScreen()
        password.typeInto("User ID", "kenji")
        password.findViewById<View>(R.id.user__login).performClick()
        Device.settle()

        assertEquals(password.getString(R.string.user__error_missing_password), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(LoginManager.getInstance().isLoggedIn)
        assertFalse(standIns.log.any { "engine/token" in it })
    }

    /** Starts the app (its graph configures the login SDK) and the SDK's SSO login; returns it and its password screen. */
    private fun openThePasswordScreen(): Pair<Activity, Activity> {
        startApp()
        // The device has an autofill service, as from Android 8 on: the password screen leaves Smart Lock out.
        val autofill = ApplicationProvider.getApplicationContext<Context>().getSystemService(AutofillManager::class.java)
        Shadow.extract<ShadowAutofillManager>(autofill).apply { setAutofillSupported(true); setEnabled(true) }
        val sso = Device.start(LoginManager.getInstance().ssoLoginIntent)
        // The system's account chooser comes first; with no account on the device the user leaves it.
        Device.runUntil { Device.top is PasswordLoginActivity }
        return sso to Device.top!!
    }
}
