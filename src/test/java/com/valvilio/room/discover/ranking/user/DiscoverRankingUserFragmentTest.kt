package com.valvilio.room.discover.ranking.user

import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.ranking.DiscoverRankingTabFragment
import org.junit.Assert.assertEquals
import com.valvilio.room.discover.openDiscover
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.UserListEvent

/** Discover > Ranking > Users: with no server (not an HTTP error) the placeholder rows give way to the empty message. */
@RunWith(AppTestRunner::class)
class DiscoverRankingUserFragmentTest {

    @Test
    fun aFailedLoadReplacesThePlaceholdersWithTheEmptyMessage() {
        val discover = openDiscover(2)
        val activity = discover.requireActivity()
        val ranking = discover.childFragmentManager.findFragmentByTag("f2") as DiscoverRankingTabFragment
        ((ranking.requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(1)!!.select()
        // The rows are laid out at each step while the load fails on its thread.
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        val users = ranking.childFragmentManager.findFragmentByTag("f1") as DiscoverRankingUserFragment
        val rows = users.pagingAdapter!!.snapshot().items
        assertEquals(activity.getString(R.string.discover_ranking_item_empty_message), (rows.first() as UserListEvent.TextMessage).message1)
        assertEquals(2, rows.size)
    }
}
