package com.valvilio.room.common.coordinates.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun applyingReturnsTheChosenRange() {
        val intent = CoordinateFilterActivity.newIntent(ApplicationProvider.getApplicationContext(),
            CoordinateFilterActivity.FilterSource.MYROOM)
        val activity = Robolectric.buildActivity(CoordinateFilterActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.ll_range_filter_selector).performClick()
        ShadowLooper.idleMainLooper()
        val options = activity.findViewById<RecyclerView>(R.id.rv_coordinate_filter_range)
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        options.layout(0, 0, 1080, options.measuredHeight)

        // Rows follow the options' order: ALL, PUBLISHED, DRAFT.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(activity.getString(R.string.coordinate_filter_published),
            activity.findViewById<TextView>(R.id.tv_selected_range).text.toString())
        shadowOf(activity).clickMenuItem(R.id.action_apply)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(CoordinateFilterActivity.PublicRangeFilterOptions.PUBLISHED,
            shadowOf(activity).resultIntent.getSerializableExtra("current-extra-public-range-filter-key"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun discoverFilterShowsTheCategoryAndGenreFilters() {
        val intent = CoordinateFilterActivity.newIntent(ApplicationProvider.getApplicationContext(),
            CoordinateFilterActivity.FilterSource.DISCOVER, categoryFilter = FashionFilter.MAN)
        val activity = Robolectric.buildActivity(CoordinateFilterActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_public_range_filter_container).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_category_filter_container).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_genre_filter_container).visibility)
        assertEquals(activity.getString(R.string.coordinate_category_fashion_man_filter),
            activity.findViewById<TextView>(R.id.tv_selected_category).text.toString())
        assertEquals(FashionFilter.values().size,
            activity.findViewById<RecyclerView>(R.id.rv_coordinate_filter_category).adapter!!.itemCount)
    }
}
