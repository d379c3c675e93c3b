package com.valvilio.room.home

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.home.following_feed.FollowingFeedFragment
import com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment
import com.valvilio.room.home.recommendation_feed.collect.RecommendationCollectFeedFragment
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.posted
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.startApp
import com.valvilio.room.widget.list.WidgetItemListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.FeedAdapter
import standins.PostIds
import unnamed.FeedItem
import unnamed.WidgetFeedAdapter

/** The home tab against the stand-ins: the recommended feed and the feed of the members one follows. */
@RunWith(StandInTestRunner::class)
class HomeStandInTest {

    @Test
    fun theRecommendedAndFollowingFeedsShowOtherMembersPostsAndRefresh() {
        registered("aki").following += "ben"
        val shirt = posted("ben", "urban-closet:10001", "Linen shirt")
        val mug = posted("cho", "home-leaf:30001", "Morning mug")
        mug.likes += "ben"

        // Recommended: everyone's collects but the reader's own, the most liked first.
        val main = signIn("aki")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_home
        Device.runUntil { (main.getCurrentFragment() as? HomeFragment)?.page<RecommendationCollectFeedFragment>()?.shown() == listOf(mug.id, shirt.id) }

        // Following: only ben's; a pull brings ben's newer post in first.
        val home = main.getCurrentFragment() as HomeFragment
        home.binding.tabLayout.getTabAt(1)!!.select()
        // The feed's page is looked up each time, as the pager may make it anew while it settles.
        fun feed() = home.page<FollowingFeedFragment>()?.childFragmentManager?.findFragmentByTag("f0") as FeedCollectFragment?
        Device.runUntil { feed()?.shown() == listOf(shirt.id) }
        Device.settle()
        val pants = posted("ben", "urban-closet:10002", "Wide pants")
        feed()!!.pull()
        Device.runUntil { feed()?.shown() == listOf(pants.id, shirt.id) }
    }

    @Test
    fun theRecommendedFeedLoadsItsNextPageWhenScrolledAndRefreshesOnAPull() {
        val looks = (1..21).map { posted("ben", "urban-closet:10003", "Look $it") }
        val main = signIn("aki")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_home
        Device.runUntil { (main.getCurrentFragment() as? HomeFragment)?.page<RecommendationCollectFeedFragment>()?.shown()?.size == 20 }

        // Scrolled to its end, the feed asks for the next page (from offset 20): the oldest look.
        val feed = (main.getCurrentFragment() as HomeFragment).page<RecommendationCollectFeedFragment>()!!
        feed.requireView().findViewById<RecyclerView>(R.id.recycler_list_view).scrollToPosition(19)
        Device.runUntil { feed.shown() == looks.reversed().map { it.id } }

        // A pull starts again from the first page, with what was posted since.
        val newer = posted("cho", "home-leaf:30002", "Tea pot")
        feed.pull()
        Device.runUntil { feed.shown()?.take(2) == listOf(newer.id, looks.last().id) }
    }

    @Test
    fun theFollowingFeedsRoomsWidgetSeesMoreThanTenRoomsInTheirList() {
        val rooms = (1..12).map { n -> registered("room$n").apply { avatar = PostIds.UPLOADS + "room$n.png" }.name }
        (1..21).forEach { posted(rooms[it % 12], "urban-closet:10003", "Look $it") }
        val main = signIn("aki")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_home
        Device.runUntil { main.getCurrentFragment() is HomeFragment }
        val home = main.getCurrentFragment() as HomeFragment
        home.binding.tabLayout.getTabAt(1)!!.select()
        fun feed() = home.page<FollowingFeedFragment>()?.childFragmentManager?.findFragmentByTag("f0") as FeedCollectFragment?
        Device.runUntil { feed()?.shown()?.size == 20 }

        // Past the 20th look, the rooms widget: its eleventh cell, "see more", lists all twelve rooms.
        val list = feed()!!.requireView().findViewById<RecyclerView>(R.id.recycler_list_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Device.runUntil { feed()?.shown()?.size == 21 && list.findViewById<RecyclerView>(R.id.widget_recycler)?.adapter?.itemCount == 11 }
        val widget = list.findViewById<RecyclerView>(R.id.widget_recycler)
        widget.scrollToPosition(10)
        Device.runUntil { widget.findViewHolderForAdapterPosition(10) != null }
        widget.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        Device.runUntil { ((Device.top as? WidgetItemListActivity)?.findViewById<RecyclerView>(R.id.rv_users)?.adapter as? WidgetFeedAdapter)?.items?.map { it.name }?.toSet() == rooms.toSet<String?>() }
    }

    @Test
    fun afterAStartTheFollowingFeedsNewPostsButtonShowsAndScrollsToTheTop() {
        registered("aki").following += "ben"
        val shirt = posted("ben", "urban-closet:10001", "Linen shirt")
        val first = signIn("aki")
        val seen = first.following()
        Device.runUntil { seen.feed()?.shown() == listOf(shirt.id) }
        // Aki leaves the app.
        first.finish()
        Device.settle()

        // Ben posts three more; at aki's next start the feed meets its kept first page below them.
        val looks = (1..3).map { posted("ben", "urban-closet:10002", "Look $it") }
        val home = startApp().following()
        // The load ends before the pager has resumed the page (the clock stands still meanwhile).
        repeat(200) { if (home.feed()?.viewModel?.getFeedPosition()?.value != 3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        fun button() = home.feed()!!.requireView().findViewById<Button>(R.id.btn_scroll_to_top)
        Device.runUntil { home.feed()?.shown() == looks.reversed().map { it.id } + shirt.id && button().isShown }
        button().performClick()
        Device.settle()
        val list = home.feed()!!.requireView().findViewById<RecyclerView>(R.id.recycler_list_view)
        assertEquals(View.GONE, button().visibility)
        assertEquals(0, (list.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null).min())
    }

    /** The main screen's home tab, with its following page selected. */
    private fun MainNaviActivity.following(): HomeFragment {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_home
        Device.runUntil { getCurrentFragment() is HomeFragment }
        return (getCurrentFragment() as HomeFragment).also { it.binding.tabLayout.getTabAt(1)!!.select() }
    }

    private fun HomeFragment.feed() = page<FollowingFeedFragment>()?.childFragmentManager?.findFragmentByTag("f0") as FeedCollectFragment?

    private fun Fragment.pull() {
        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}

internal inline fun <reified T : Fragment> HomeFragment.page(): T? =
    childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

/** The ids of the collects the page's list shows, in order. */
internal fun Fragment.shown(): List<Long>? {
    val list = view?.findViewById<RecyclerView>(R.id.recycler_list_view)?.adapter as? ConcatAdapter ?: return null
    return (list.adapters.first() as FeedAdapter).snapshot().items.mapNotNull {
        when (it) {
            is FeedItem.CollectFeedItem -> it.collect?.id
            is FeedItem.CollectItem -> it.collect?.id
            is FeedItem.CollectCardItem -> it.collect?.id
            else -> null
        }
    }
}
