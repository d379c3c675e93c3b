package jp.co.valvilio.sdtd.user.ui

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.typeInto
import jp.co.valvilio.sdtd.user.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The password login screen as SsoLoginActivity opens it, checking its fields before logging in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordLoginActivityTest {

    private fun open(userId: String?): PasswordLoginActivity {
        val builder = PasswordLoginActivity.Builder(ApplicationProvider.getApplicationContext())
        builder.userId = userId
        return Robolectric.buildActivity(PasswordLoginActivity::class.java, builder.build()).setup().get()
    }

    private fun clickLoginAndReadError(activity: PasswordLoginActivity): String {
        activity.findViewById<android.view.View>(R.id.user__login).performClick()
        ShadowLooper.idleMainLooper()
        return ShadowAlertDialog.getLatestAlertDialog().let { org.robolectric.Shadows.shadowOf(it).message.toString() }
    }

    @Test
    fun emptyUserIdAndThenEmptyPasswordAreRefused() {
        val activity = open(null)
        assertEquals(activity.getString(R.string.user__error_missing_username), clickLoginAndReadError(activity))

        activity.typeInto("User ID", "taro")
        assertEquals(activity.getString(R.string.user__error_missing_password), clickLoginAndReadError(activity))
    }

    @Test
    fun givenUserIdIsFilledInAndOnlyThePasswordIsAskedFor() {
        val activity = open("taro")
        assertEquals("taro", activity.findViewById<EditText>(R.id.user__userid).text.toString())
        assertEquals(activity.getString(R.string.user__error_missing_password), clickLoginAndReadError(activity))
    }
}
