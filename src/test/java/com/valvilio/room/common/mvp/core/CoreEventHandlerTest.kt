package com.valvilio.room.common.mvp.core

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class CoreEventHandlerTest {

    private fun shownDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun anErrorDialogShowsTheMessageAndRunsTheActionOnOk() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var acted = 0

        CoreEventHandler(activity).showErrorDialog("Server down", { acted++ })

        val dialog = shownDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Server down", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, acted)
    }

    @Test
    fun theSessionDialogLeadsToLoginOrLogsOut() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val handler = CoreEventHandler(activity)

        handler.showSessionDialog()
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        handler.showSessionDialog()
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainNaviActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("log_out", false))
    }

    @Test
    fun theLoadingDialogShowsItsTextAsTheTitle() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        CoreEventHandler(activity).showLoading(null)

        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(activity.getString(R.string.loading), shadowOf(dialog).title.toString())
    }
}
