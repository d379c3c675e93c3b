/*
 * Shows item rankings and user rankings as two tabs in a pager. It mirrors the latest-tab
 * container but keeps its remembered choice in navViewModel.secondaryDiscoverType. Tab positions
 * are 0 for items and 1 for users in the adapter, the titles and the listener. Choosing a tab
 * updates discoverType, the secondary type and defaultDiscoverType, and getSelectedTabPosition
 * reads those back.
 */
package com.valvilio.room.discover.ranking

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.R
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.base.DiscoverSubTabsContainerBaseFragment
import com.valvilio.room.discover.ranking.item.DiscoverRankingItemFragment
import com.valvilio.room.discover.ranking.user.DiscoverRankingUserFragment
import unnamed.DiscoverPage

class DiscoverRankingTabFragment : DiscoverSubTabsContainerBaseFragment() {

    override fun getSelectedTabPosition(): Int {
        // secondaryDiscoverType wins over discoverType. Anything that is not a ranking page,
        // including null or a latest page, opens tab 0. For example, secondary null with
        // discoverType USER_RANKING gives 1.
        val selectedTabPos = when (navViewModel.secondaryDiscoverType ?: discoverViewModel.discoverType) {
            DiscoverPage.ITEM_RANKING -> 0
            DiscoverPage.USER_RANKING -> 1
            else -> 0
        }
        return selectedTabPos
    }

    override fun createPagerAdapter(): FragmentStateAdapter =
        object : FragmentStateAdapter(this) {
            // This count must agree with the two positions mapped in getSelectedTabPosition,
            // getTabTitle and onTabSelected.
            override fun getItemCount() = 2

            override fun createFragment(position: Int) =
                when (position) {
                    0 -> DiscoverRankingItemFragment()
                    1 -> DiscoverRankingUserFragment()
                    else -> DiscoverRankingItemFragment()
                }
        }


    override fun getTabTitle(position: Int): String {
        val title = when (position) {
            0 -> getString(R.string.discover_item)
            1 -> getString(R.string.discover_user)
            else -> getString(R.string.discover_item)
        }
        return title
    }

    override val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // When the fragment is not visible, a selection event changes no view model state.
                if (isVisible) {
                    // A null tab or an unmapped position becomes DEFAULT_RANKING_TYPE.
                    discoverViewModel.discoverType = when (tab?.position) {
                        0 -> DiscoverPage.ITEM_RANKING
                        1 -> DiscoverPage.USER_RANKING
                        else -> DiscoverFragment.DEFAULT_RANKING_TYPE
                    }
                    // Written to the secondary slot, so the latest container's primary choice is
                    // kept separate.
                    navViewModel.secondaryDiscoverType = discoverViewModel.discoverType
                    // defaultDiscoverType is shared with the latest container, so it holds
                    // whichever tab in either container was selected last.
                    navViewModel.defaultDiscoverType = discoverViewModel.discoverType ?: DiscoverFragment.DEFAULT_RANKING_TYPE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
}
