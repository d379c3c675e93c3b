/*
 * Shows the three "latest" discover lists (collects, coordinates, collections) as swipeable tabs.
 * getSelectedTabPosition picks the opening tab from the shared navigation and discover view
 * models. The pager adapter, getTabTitle and the tab listener all use the same order: 0 collects,
 * 1 coordinates, 2 collections. Choosing a tab writes the matching DiscoverPage back to those view
 * models, which is what getSelectedTabPosition reads next time.
 */
package com.valvilio.room.discover.latest

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.R
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.base.DiscoverSubTabsContainerBaseFragment
import unnamed.DiscoverPage

class DiscoverLatestTabFragment : DiscoverSubTabsContainerBaseFragment() {

    override fun getSelectedTabPosition(): Int {
        // primaryDiscoverType wins over discoverType. Any value outside the three latest pages,
        // including null, opens tab 1. For example, with primary null and discoverType
        // LATEST_COLLECTS the result is 0.
        val selectedTabPos = when (navViewModel.primaryDiscoverType ?: discoverViewModel.discoverType) {
            DiscoverPage.LATEST_COLLECTS -> 0
            DiscoverPage.LATEST_COORDINATES -> 1
            DiscoverPage.LATEST_COLLECTIONS -> 2
            else -> 1
        }
        return selectedTabPos
    }

    override fun createPagerAdapter(): FragmentStateAdapter =
        object : FragmentStateAdapter(this) {
            // This count must match the three positions mapped in getSelectedTabPosition,
            // getTabTitle and onTabSelected.
            override fun getItemCount() = 3

            override fun createFragment(position: Int) =
                when (position) {
                    0 -> DiscoverLatestCollectFragment()
                    1 -> DiscoverLatestCoordinateFragment()
                    2 -> DiscoverLatestCollectionFragment()
                    else -> DiscoverLatestCollectFragment()
                }
        }

    override fun getTabTitle(position: Int): String {
        val title = when (position) {
            0 -> getString(R.string.feed_collect)
            1 -> getString(R.string.feed_coordinate)
            2 -> getString(R.string.feed_collection)
            else -> getString(R.string.feed_collect)
        }
        return title
    }

    override val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // While the fragment is not visible, selection events leave the shared view model
                // state unchanged.
                if (isVisible) {
                    // A null tab or an unmapped position falls back to DEFAULT_LATEST_TYPE.
                    discoverViewModel.discoverType = when (tab?.position) {
                        0 -> DiscoverPage.LATEST_COLLECTS
                        1 -> DiscoverPage.LATEST_COORDINATES
                        2 -> DiscoverPage.LATEST_COLLECTIONS
                        else -> DiscoverFragment.DEFAULT_LATEST_TYPE
                    }
                    // Stored here so that getSelectedTabPosition reopens this same tab.
                    navViewModel.primaryDiscoverType = discoverViewModel.discoverType
                    navViewModel.defaultDiscoverType = discoverViewModel.discoverType ?: DiscoverFragment.DEFAULT_LATEST_TYPE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
}
