package com.valvilio.room.search.coodinate

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.services.api.CoordinateApi
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class CoordinateListActivityTest {

    @Test
    fun showsTheHashTagAndNoResultWhenTheSearchFails() {
        val intent = CoordinateListActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), "denim")
        val activity = Robolectric.buildActivity(CoordinateListActivity::class.java, intent).setup().get()

        assertEquals("denim", activity.findViewById<TextView>(R.id.tv_hashtag).text.toString())
        // No server here: the search fails and the list gives way to the no-result text.
        val noResult = activity.findViewById<View>(R.id.tv_no_result)
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.viewModel.loadingLiveData.value == true && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(false, activity.viewModel.loadingLiveData.value)
        assertEquals(View.VISIBLE, noResult.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_coordinates).visibility)
    }

    @Test
    fun theListStaysUpWhileTheFirstPageLoads() {
        // The search has not answered yet: the first page is still loading.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        val intent = CoordinateListActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), "denim")
        val activity = Robolectric.buildActivity(CoordinateListActivity::class.java, intent).setup().get()

        assertEquals(true, activity.viewModel.loadingLiveData.value)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rv_coordinates).visibility)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun aLikeWhoseCoordinateCannotBeFetchedLeavesTheScreenUp() {
        val intent = CoordinateListActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), "denim")
        val activity = Robolectric.buildActivity(CoordinateListActivity::class.java, intent).setup().get()
        val uncaught = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught += it }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The connection is lost: fetching the coordinate fails.
        val presenter = activity.presenter as CoordinateListPresenter
        presenter.coordinateApi = Proxy.newProxyInstance(CoordinateApi::class.java.classLoader, arrayOf(CoordinateApi::class.java)) { _, method, _ ->
            if (method.name == "getCoordinate") Observable.error<Any>(IOException("offline")) else throw UnsupportedOperationException(method.name)
        } as CoordinateApi

        // A card that came without its user: the like fetches the coordinate for the event.
        presenter.likeUnlikeCoordinate(true, CoordinateModel(_uuid = "c1"))
        ShadowLooper.idleMainLooper()

        assertEquals(emptyList<Throwable>(), uncaught)
        assertEquals(false, activity.isFinishing)
    }
}
