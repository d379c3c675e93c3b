package com.valvilio.room.search.coodinate

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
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
}
