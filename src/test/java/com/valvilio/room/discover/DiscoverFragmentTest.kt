package com.valvilio.room.discover

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.discover.latest.DiscoverLatestTabFragment
import com.valvilio.room.discover.official_users.DiscoverOfficialUsersFragment
import com.valvilio.room.discover.ranking.DiscoverRankingTabFragment
import com.valvilio.room.discover.top.DiscoverTopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The discover tab's own tabs: top, latest, ranking and official users, each its page in the pager. */
@RunWith(AppTestRunner::class)
class DiscoverFragmentTest {

    @Test
    fun eachDiscoverTabShowsItsPage() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_discover
        ShadowLooper.idleMainLooper()
        val discover = activity.getCurrentFragment() as DiscoverFragment
        val tabs = discover.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Top", "New", "Ranking", "Official"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val pages = listOf(DiscoverTopFragment::class.java, DiscoverLatestTabFragment::class.java,
                DiscoverRankingTabFragment::class.java, DiscoverOfficialUsersFragment::class.java)
        pages.forEachIndexed { position, page ->
            tabs.getTabAt(position)!!.select()
            ShadowLooper.idleMainLooper()
            val shown = discover.childFragmentManager.findFragmentByTag("f$position")
            assertEquals(page, shown?.javaClass)
            assertNotNull(shown!!.view)
        }
    }
}
