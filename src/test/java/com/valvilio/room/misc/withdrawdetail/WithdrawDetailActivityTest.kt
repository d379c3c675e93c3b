package com.valvilio.room.misc.withdrawdetail

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.sso.SessionBuilder
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import android.app.ProgressDialog
import android.widget.TextView
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.WithdrawPresenter
import org.robolectric.fakes.RoboMenu
import java.lang.reflect.Proxy

/** Withdrawing: the ticked reasons go out with the account's id once confirmed, and the app returns to its main screen signed out. */
@RunWith(AppTestRunner::class)
class WithdrawDetailActivityTest {

    @Test
    fun theConfirmedWithdrawalSendsTheTickedReasons() {
        val activity = Robolectric.buildActivity(WithdrawDetailActivity::class.java).setup().get()
        val presenter = activity.presenter as WithdrawPresenter
        presenter.sessionService.emit(SessionBuilder.create().apply { user = UserModel().apply { id = 7L } }.build())
        val sent = mutableListOf<List<Any?>>()
        presenter.userApi = Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, method, args ->
            assertEquals("deleteUser", method.name)
            sent += args.toList()
            if (sent.size == 1) Observable.error(HttpException(Response.error<Any>(500, ResponseBody.create(MediaType.parse("application/json"), "{}"))))
            else Observable.just(ApiResponse<Any>())
        } as UserApi
        val screen = shadowOf(activity)
        val reasons = activity.resources.getStringArray(R.array.withdraw_reason)
        assertEquals(reasons.size, activity.adapter.itemCount)
        assertFalse(buttonEnabled(activity, R.id.abtn_withdraw))

        val list = activity.binding.reasonList
        // Each tick rebinds the list: lay it out again before the next row is tapped.
        fun tick(position: Int) {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        tick(0)
        tick(2)
        assertTrue(buttonEnabled(activity, R.id.abtn_withdraw))

        // Asked twice: the first time the user says no, and nothing is sent.
        screen.clickMenuItem(R.id.abtn_withdraw)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        screen.clickMenuItem(R.id.abtn_withdraw)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Refused by the server: an error shows, and no progress is left over the screen.
        val refused = activity.getString(R.string.error_server_error)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == refused }
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(refused, error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
        assertNull(screen.nextStartedActivity)
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        screen.clickMenuItem(R.id.abtn_withdraw)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val until = System.currentTimeMillis() + 10_000
        var main: android.content.Intent? = null
        while (main == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            main = screen.nextStartedActivity
        }
        // The 1-based ids of the ticked reasons.
        assertEquals(listOf(listOf<Any?>(7L, "1,3", ""), listOf<Any?>(7L, "1,3", "")), sent)
        assertEquals(MainNaviActivity::class.java.name, main!!.component!!.className)
        assertTrue(main.getBooleanExtra("log_out", false))
        assertTrue(main.getBooleanExtra("user_withdraw", false))
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** The screen's menu as it builds it now. */
    private fun buttonEnabled(activity: android.app.Activity, id: Int): Boolean {
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        return menu.findItem(id).isEnabled
    }
}
