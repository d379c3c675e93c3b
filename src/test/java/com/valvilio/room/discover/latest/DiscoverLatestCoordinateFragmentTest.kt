package com.valvilio.room.discover.latest

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.coordinates.filter.FashionFilter
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.model.coordinate.CoordinateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.valvilio.room.discover.openDiscover
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Discover > New > Coordinates: the category bar filters the latest coordinates. */
@RunWith(AppTestRunner::class)
class DiscoverLatestCoordinateFragmentTest {

    @Test
    fun aTappedCategoryFiltersTheLatestCoordinates() {
        val discover = openDiscover(1)
        val activity = discover.requireActivity()
        val latest = discover.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestTabFragment
        // The latest tab opens on the coordinates.
        assertEquals(1, ((latest.requireView() as ViewGroup).getChildAt(0) as TabLayout).selectedTabPosition)
        val coordinates = latest.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestCoordinateFragment
        assertNull(discover.discoverViewModel.getCoordinateFilterStatus())

        // All, women, men, kids.
        val bar = coordinates.topBinding.categoryRecyclerView
        bar.scrollToPosition(2)
        ShadowLooper.idleMainLooper()
        bar.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(FashionFilter.MAN.status, discover.discoverViewModel.getCoordinateFilterStatus())
    }

    @Test
    fun returningFromACoordinateOpenedHereReachesTheDiscoverTab() {
        val discover = openDiscover(1)
        val activity = discover.requireActivity()
        val latest = discover.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestTabFragment
        val coordinates = latest.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestCoordinateFragment

        coordinates.openCoordinateDetail(CoordinateModel(_uuid = "c-1"))
        val started = shadowOf(activity).nextStartedActivityForResult
        // The discover tab answers every result by refreshing its user.
        var refreshed = 0
        discover.discoverViewModel.userLiveData.observeForever { refreshed++ }
        val before = refreshed
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        ShadowLooper.idleMainLooper()

        assertEquals(before + 1, refreshed)
    }
}
