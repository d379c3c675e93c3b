package com.valvilio.room.services.api

import android.app.AlertDialog as PlatformAlertDialog
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.LoginActivity
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response

/**
 * A legacy API call's error answer is shown on the screen in front: an expired sign-in asks to log
 * in again (and opens the login), a server error says something went wrong; the caller still gets
 * the parsed error.
 */
@RunWith(AppTestRunner::class)
class RoomCallbackTest {

    private fun error(code: Int, body: String): Response<String> =
        Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))

    private fun shownDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun anExpiredSignInAsksToLogInAgainAndAServerErrorIsReported() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        shadowOf(activity).clearNextStartedActivities()
        val errors = ArrayList<ApiError>()
        val callback = RoomCallback.createWithErrorHandler<String>({ throw AssertionError("no success") }, { errors.add(it) })

        callback.onResponse(null, error(401, """{"code":401,"message":"token expired"}"""))
        ShadowLooper.idleMainLooper()
        var dialog = shownDialog()
        assertEquals("Please log in again.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        dialog.dismiss()

        callback.onResponse(null, error(500, """{"code":500,"status":"error"}"""))
        ShadowLooper.idleMainLooper()
        dialog = shownDialog()
        assertEquals("Something went wrong.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(listOf(401, 500), errors.map { it.code })
    }
}
