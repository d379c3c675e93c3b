package com.valvilio.room.discover.ranking.item

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.ranking.DiscoverRankingTabFragment
import com.valvilio.room.utils.RoomCommonUtil
import org.junit.Assert.assertEquals
import com.valvilio.room.discover.openDiscover
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Discover > Ranking > Items: the genre bar above the ranking picks the genre it is ranked in. */
@RunWith(AppTestRunner::class)
class DiscoverRankingItemFragmentTest {

    @Test
    fun aGenreTappedOnTheBarIsTheGenreTheRankingLoads() {
        val discover = openDiscover(2)
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val ranking = discover.childFragmentManager.findFragmentByTag("f2") as DiscoverRankingTabFragment
        val items = ranking.childFragmentManager.findFragmentByTag("f0") as DiscoverRankingItemFragment

        // "All" comes first, then the marketplace genres.
        val bags = RoomCommonUtil.getIchibaCategories()[3]
        val bar = items.requireView().findViewById<RecyclerView>(R.id.recycler)
        bar.scrollToPosition(4)
        ShadowLooper.idleMainLooper()
        bar.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(bags.id, discover.discoverViewModel.getSelectedGenreId())
    }
}
