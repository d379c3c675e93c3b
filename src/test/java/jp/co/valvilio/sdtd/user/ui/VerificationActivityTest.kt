package jp.co.valvilio.sdtd.user.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.typeInto
import jp.co.valvilio.sdtd.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLooper

/** The SDK's screen that asks the signed-in user for the password again, once the app has configured the SDK. */
@RunWith(AppTestRunner::class)
class VerificationActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun open(fingerprint: Boolean = false): VerificationActivity {
        // The app's login screen gets its account service from the graph, which configures the login SDK.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        return Robolectric.buildActivity(VerificationActivity::class.java,
            Intent(context, VerificationActivity::class.java).putExtra("message", "Confirm to pay")
                .putExtra("fingerprintEnabled", fingerprint)).setup().get()
    }

    /** A user who signed in on an earlier run: the SDK keeps that state in its preferences. */
    private fun signedIn() {
        context.getSharedPreferences("jp.co.valvilio.sdtd.user.login_state", Context.MODE_PRIVATE).edit()
            .putString("userId", "taro").putBoolean("loggedIn", true).commit()
    }

    @Test
    fun theSignedInUserIsNamedAndAnEmptyPasswordIsRefused() {
        signedIn()
        val activity = open()
        assertFalse(activity.isFinishing)
        assertEquals("Confirm to pay", activity.findViewById<TextView>(R.id.user__message).text.toString())

        // The account holder's name is read in the background; with none stored the user id stands in.
        val until = System.currentTimeMillis() + 10_000
        while (activity.findViewById<View>(R.id.user__scroll_view).visibility != View.VISIBLE &&
            System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(activity.getString(R.string.user__verification_user, "taro"),
            activity.findViewById<TextView>(R.id.user__name).text.toString())

        // The member touches the password field, seen by its word, and leaves it empty.
        activity.typeInto("Password", "")
        activity.findViewById<View>(R.id.user__confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.user__error_missing_password),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun aSignedOutUserIsSentBack() {
        val activity = open()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aRecognisedFingerprintVerifiesTheUser() {
        signedIn()
        AccountManager.get(context).addAccountExplicitly(Account("taro", "jp.co.valvilio.sdtd.federated"), "pw", null)
        // A device with an enrolled finger.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)

        val activity = open(fingerprint = true)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("fingerprint") as FingerprintVerificationDialog
        assertTrue(dialog.isResumed)

        fingerprints.authenticationSucceeds()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
