package com.valvilio.room.misc.report

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.ReportApi
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ReportAdapter
import unnamed.ReportPresenter
import org.robolectric.fakes.RoboMenu
import java.lang.reflect.Proxy

/** Reporting a post: a reason must be picked; a refused report keeps the screen, a sent one closes it. */
@RunWith(AppTestRunner::class)
class ReportActivityTest {

    @Test
    fun aPickedReasonIsSentAndTheScreenClosesOnceItIsTaken() {
        val intent = ReportActivity.createIntent(ApplicationProvider.getApplicationContext(), 42L, "collect")
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val sent = mutableListOf<List<Any?>>()
        var refuse = true
        (activity.presenter as ReportPresenter).reportApi = Proxy.newProxyInstance(ReportApi::class.java.classLoader, arrayOf(ReportApi::class.java)) { _, _, args ->
            sent += args.toList()
            if (refuse) Observable.error<Any>(HttpException(Response.error<Any>(500, ResponseBody.create(MediaType.parse("application/json"), "{}"))))
            else Observable.just(ApiResponse<Any>())
        } as ReportApi
        val screen = shadowOf(activity)
        assertFalse(buttonEnabled(activity, R.id.btn_report))

        val list = activity.binding.reportRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        (list.findViewHolderForAdapterPosition(1) as ReportAdapter.ReasonViewHolder).cellBinding.rbReport.performClick()
        assertTrue(buttonEnabled(activity, R.id.btn_report))

        screen.clickMenuItem(R.id.btn_report)
        waitFor { sent.size == 1 }
        assertEquals(listOf(42L, 2, ""), sent[0])
        assertFalse(activity.isFinishing)

        refuse = false
        screen.clickMenuItem(R.id.btn_report)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, screen.resultCode)
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper()
    }

    /** The screen's menu as it builds it now. */
    private fun buttonEnabled(activity: android.app.Activity, id: Int): Boolean {
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        return menu.findItem(id).isEnabled
    }
}
