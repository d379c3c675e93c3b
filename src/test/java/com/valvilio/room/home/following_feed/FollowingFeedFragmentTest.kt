package com.valvilio.room.home.following_feed

import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.home.HomeFragment
import com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment
import com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment
import com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class FollowingFeedFragmentTest {

    private fun tabsIn(view: View): TabLayout? = when (view) {
        is TabLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tabsIn(view.getChildAt(it)) }
        else -> null
    }

    /** Starts the main navigation and selects the home screen's Following tab. */
    private fun openFollowingTab(): FollowingFeedFragment {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.getCurrentFragment() as HomeFragment
        home.binding.tabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        return home.childFragmentManager.fragments.filterIsInstance<FollowingFeedFragment>().single()
    }

    @Test
    fun theFollowingTabShowsItsItemCoordinateAndCollectionFeeds() {
        val following = openFollowingTab()

        val tabs = tabsIn(following.requireView())!!
        listOf(FeedCollectFragment::class.java, FeedCoordinateFragment::class.java, FeedCollectionFragment::class.java)
            .forEachIndexed { position, page ->
                tabs.getTabAt(position)!!.select()
                ShadowLooper.idleMainLooper()
                val shown = following.childFragmentManager.findFragmentByTag("f$position")
                assertEquals(page, shown?.javaClass)
                assertNotNull(shown!!.view)
            }
    }

    @Test
    fun aCollectionFeedThatFailsToLoadStopsRefreshing() {
        val following = openFollowingTab()
        tabsIn(following.requireView())!!.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()

        // No server answers here, so the collections' first page fails: the feed says so and stops refreshing.
        val feed = following.childFragmentManager.findFragmentByTag("f2") as FeedCollectionFragment
        val swipe = feed.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        repeat(200) {
            if (feed.feedViewModel.serverStatusMessage.value == null || swipe.isRefreshing) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
        }
        assertNotNull(feed.feedViewModel.serverStatusMessage.value)
        assertFalse(swipe.isRefreshing)
        assertEquals(View.VISIBLE, feed.requireView().findViewById<View>(R.id.recycler_view).visibility)
    }

    @Test
    fun aNewCoordinateFeedOfTheFollowingTabGetsItsViewModelsCallbacks() {
        val following = openFollowingTab()
        tabsIn(following.requireView())!!.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()

        // The view model belongs to the Following tab, so it outlives the first coordinate feed.
        val feed = FeedCoordinateFragment()
        following.childFragmentManager.beginTransaction().add(feed, "again").commitNow()
        assertSame(feed, feed.coordinateViewModel.viewListener)
    }
}
