package jp.co.valvilio.sdtd.user.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The screen SsoLoginActivity opens when the device's accounts need the GET_ACCOUNTS permission. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountPermissionActivityTest {

    private fun open() = Robolectric.buildActivity(AccountPermissionActivity::class.java,
        AccountPermissionActivity.Builder(ApplicationProvider.getApplicationContext()).apply { title = "Login" }.build())
        .setup().get()

    @Test
    fun theUserIsToldWhyThenAskedAndTheAnswerIsTheResult() {
        val activity = open()
        assertEquals("Login", activity.title)
        assertFalse(activity.isFinishing)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.GET_ACCOUNTS), request.requestedPermissions)

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aDenialWithoutRationaleIsPermanentAndLaterOpensEndAtOnce() {
        val activity = open()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(100, shadowOf(activity).resultCode)

        val again = open()
        assertTrue(again.isFinishing)
        assertEquals(100, shadowOf(again).resultCode)

        // Granted later in the system settings: the screen passes at once.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        assertEquals(Activity.RESULT_OK, shadowOf(open()).resultCode)
    }
}
