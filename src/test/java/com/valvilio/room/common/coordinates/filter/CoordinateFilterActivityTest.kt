package com.valvilio.room.common.coordinates.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class CoordinateFilterActivityTest {

    @Test
    fun myRoomFilterShowsTheRangeOptionsWithTheCurrentOne() {
        val intent = CoordinateFilterActivity.newIntent(ApplicationProvider.getApplicationContext(),
            CoordinateFilterActivity.FilterSource.MYROOM, CoordinateFilterActivity.PublicRangeFilterOptions.DRAFT)
        val activity = Robolectric.buildActivity(CoordinateFilterActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // My room filters by range only.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_public_range_filter_container).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_category_filter_container).visibility)
        assertEquals(activity.getString(R.string.coordinate_filter_draft),
            activity.findViewById<TextView>(R.id.tv_selected_range).text.toString())
        // The range options start collapsed; tapping the selector opens all three.
        val options = activity.findViewById<RecyclerView>(R.id.rv_coordinate_filter_range)
        assertEquals(View.GONE, options.visibility)
        activity.findViewById<View>(R.id.ll_range_filter_selector).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, options.visibility)
        assertEquals(3, options.adapter!!.itemCount)
    }
}
