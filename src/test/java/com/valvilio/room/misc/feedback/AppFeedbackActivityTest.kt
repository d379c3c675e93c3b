package com.valvilio.room.misc.feedback

import android.app.Dialog
import android.widget.TextView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.services.api.AskApi
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Response
import unnamed.InquiryPresenter
import java.lang.reflect.Proxy

/** Sending feedback: the form's required fields are checked, and the server's refusal codes get their own message. */
@RunWith(AppTestRunner::class)
class AppFeedbackActivityTest {

    @Test
    fun sendChecksTheFieldsAndShowsTheServersRefusal() {
        val activity = Robolectric.buildActivity(AppFeedbackActivity::class.java).setup().get()
        val sent = mutableListOf<String>()
        (activity.presenter as InquiryPresenter).askApi = Proxy.newProxyInstance(AskApi::class.java.classLoader, arrayOf(AskApi::class.java)) { _, _, args ->
            sent += args[3] as String
            val body = ResponseBody.create(MediaType.parse("application/json"), """{"status":"ng","message":"dup","code":400,"msg_code":"R145"}""")
            Observable.error<Any>(HttpException(Response.error<Any>(400, body)))
        } as AskApi

        shadowOf(activity).clickMenuItem(R.id.action_send)
        assertEquals(activity.getString(R.string.feedback_error_empty_field), latestMessage())
        assertTrue(sent.isEmpty())
        // Error dialogs queue up: the next shows once this one is closed.
        ShadowDialog.getLatestDialog().dismiss()
        ShadowLooper.idleMainLooper()

        activity.binding.etFeedbackName.setText("Aki")
        activity.binding.etFeedbackEmail.setText("aki@example.com")
        activity.binding.etFeedbackComment.setText("Great app")
        shadowOf(activity).clickMenuItem(R.id.action_send)
        val until = System.currentTimeMillis() + 5000
        while (activity.getString(R.string.error_r145) !in messages() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("Great app"), sent)
        assertTrue(messages().toString(), activity.getString(R.string.error_r145) in messages())
    }

    private fun messages(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    private fun latestMessage(): CharSequence? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(android.R.id.message)?.text
}
