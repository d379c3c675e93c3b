package com.valvilio.room.coordinate.create.colorselection

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.coordinate.ColorAppModel
import com.valvilio.room.model.coordinate.CoordinateColorModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CoordinateApi
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ColorPickerPresenter

@RunWith(AppTestRunner::class)
class ColorSelectActivityTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun theServersColoursAreListedWithThePreviousPickCheckedAndAPickIsReturned() {
        val activity = Robolectric.buildActivity(
            ColorSelectActivity::class.java,
            ColorSelectActivity.newIntent(ApplicationProvider.getApplicationContext(), 2)
        ).setup().get()
        // The request runs where the test runs; its result still reaches the main thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val presenter = activity.presenter as ColorPickerPresenter
        presenter.repository.coordinateApi = coordinateApi(listOf(CoordinateColorModel(1, "White"), CoordinateColorModel(2, "Black")))

        presenter.loadColorList(2)
        ShadowLooper.idleMainLooper()

        val rows = rows(activity.findViewById(R.id.rv_colors))
        assertEquals(listOf("White", "Black"), rows.map { it.findViewById<TextView>(R.id.tv_color_name).text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.iv_check_icon).visibility })

        rows[0].performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("White", result.resultIntent.getParcelableExtra<ColorAppModel>(ColorSelectActivity.EXTRA_KEY_SELECTED_COLOR_ID)!!.name)
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The server's colour list; the other calls are not made here. */
    private fun coordinateApi(colors: List<CoordinateColorModel>): CoordinateApi =
        Proxy.newProxyInstance(CoordinateApi::class.java.classLoader, arrayOf(CoordinateApi::class.java)) { _, method, _ ->
            check(method.name == "getColors") { "unexpected call ${method.name}" }
            Observable.just(ApiResponse<List<CoordinateColorModel>>().apply { data = colors })
        } as CoordinateApi
}
