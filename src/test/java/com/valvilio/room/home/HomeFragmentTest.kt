package com.valvilio.room.home

import androidx.fragment.app.Fragment
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.home.recommendation_feed.collect.RecommendationCollectFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The home tab opens on its first page, the recommendation feed, beside the following feed's tab.
 */
@RunWith(AppTestRunner::class)
class HomeFragmentTest {

    private inline fun <reified T : Fragment> HomeFragment.page(): T? =
            childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun homeOpensOnTheRecommendationFeed() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.getCurrentFragment() as HomeFragment
        assertEquals(2, home.binding.tabLayout.tabCount)
        assertEquals(0, home.binding.viewPager.currentItem)
        assertNotNull(home.page<RecommendationCollectFeedFragment>()?.view)
    }
}
