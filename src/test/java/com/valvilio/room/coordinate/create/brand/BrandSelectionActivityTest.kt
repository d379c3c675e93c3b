package com.valvilio.room.coordinate.create.brand

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.BrandListAdapter
import unnamed.CoordinateApi

@RunWith(AppTestRunner::class)
class BrandSelectionActivityTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private fun shown(list: RecyclerView) = (list.adapter as BrandListAdapter).brandList.map {
        if (it is BrandItemModel) it.name else (it as BrandHeadingModel).name
    }

    @Test
    fun brandsAreListedUnderTheirLettersAndASearchedBrandIsChosenForTheItem() {
        val activity = Robolectric.buildActivity(BrandSelectionActivity::class.java,
            BrandSelectionActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val presenter = activity.presenter as BrandSelectPresenter
        // The server's brand list, grouped by first letter as it sends it.
        presenter.repository = Proxy.newProxyInstance(CoordinateApi::class.java.classLoader, arrayOf(CoordinateApi::class.java)) { _, method, _ ->
            check(method.name == "fetchCoordinateBrands") { "unexpected call ${method.name}" }
            Observable.just(listOf(CoordinateBrandModel("1", "Adidas", "", "アディダス"),
                CoordinateBrandModel("2", "Apple", "", ""), CoordinateBrandModel("3", "Nike", "", "ナイキ")))
        } as CoordinateApi
        presenter.init()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.rv_brands)
        assertEquals(listOf("A", "Adidas", "Apple", "N", "Nike"), shown(list))

        presenter.search("ni")
        assertEquals(listOf("Nike"), shown(list))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.ll_brand_item).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("3", shadowOf(activity).resultIntent.getParcelableExtra<BrandItemModel>("key-extra-selected-brand")!!.id)
    }
}
