package com.valvilio.room.discover.latest

import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.coordinate.posted
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.registered
import com.valvilio.room.startApp
import org.junit.Test
import org.junit.runner.RunWith

/** Discover > New > Coordinates against the stand-ins: the category bar filters the latest coordinates. */
@RunWith(StandInTestRunner::class)
class LatestCoordinatesStandInTest {

    @Test
    fun aTappedCategoryListsTheLatestCoordinatesOfThatCategory() {
        registered("mika")
        val mens = posted("mika", "Weekend suit").apply { category = "man" }
        val ladies = posted("mika", "Linen dress").apply { category = "lady" }
        val main = startApp()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_discover
        Device.settle()
        val discover = main.getCurrentFragment() as DiscoverFragment
        discover.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        Device.settle()
        val latest = discover.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestTabFragment
        ((latest.requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(1)!!.select()
        Device.settle()
        val coordinates = latest.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestCoordinateFragment
        fun shown() = coordinates.coordinateAdapter.items.orEmpty().map { it.uuid }.toSet()
        Device.runUntil { shown() == setOf(mens.uuid, ladies.uuid) }

        // All, women, men, kids.
        val bar = coordinates.topBinding.categoryRecyclerView
        bar.scrollToPosition(2)
        Device.settle()
        bar.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        Device.runUntil { shown() == setOf(mens.uuid) }
    }
}
