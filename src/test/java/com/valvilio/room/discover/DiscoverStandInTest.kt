package com.valvilio.room.discover

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.discover.collect.DiscoverCollectAdapter
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.collection
import com.valvilio.room.composeTexts
import com.valvilio.room.discover.latest.DiscoverLatestCollectFragment
import com.valvilio.room.discover.latest.DiscoverLatestCollectionFragment
import com.valvilio.room.discover.official_users.DiscoverOfficialUsersFragment
import com.valvilio.room.discover.ranking.item.DiscoverRankingItemFragment
import com.valvilio.room.discover.ranking.user.DiscoverRankingUserFragment
import com.valvilio.room.registered
import com.valvilio.room.model.CollectModel
import com.valvilio.room.posted
import com.valvilio.room.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import unnamed.DiscoverTopViewModel
import unnamed.FeedItem
import com.valvilio.room.model.SearchWidgetDomainModel
import unnamed.UserListEvent

/** The discover tab against the stand-ins: its lists are what members posted and liked. */
@RunWith(StandInTestRunner::class)
class DiscoverStandInTest {

    @Test
    fun latestItemsByGenreRankingsAndOfficialUsersComeFromThePosts() {
        registered("aki").extra["certified"] = true
        val shirt = posted("aki", "urban-closet:10001", "Linen for summer")
        val mug = posted("aki", "home-leaf:30001", "Morning mug")
        val sneakers = posted("ben", "north-yard:20001", "Daily sneakers")
        mug.likes += listOf("ben", "cho")
        shirt.likes += "ben"

        // New > Items: newest first; the interior genre of the bar (after "All") leaves the mug.
        val latest = tab(openDiscover(1), 1, 0) as DiscoverLatestCollectFragment
        waitUntil { latest.shown() == listOf(sneakers.id, mug.id, shirt.id) }
        latest.topBinding.genreBar.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { latest.shown() == listOf(mug.id) }

        // Ranking: the items by their likes, the members by the likes their posts got.
        val discover = openDiscover(2)
        val items = tab(discover, 2, 0) as DiscoverRankingItemFragment
        waitUntil { items.getAdapter()?.snapshot()?.items?.mapNotNull { (it as? FeedItem.CollectFeedItem)?.collect?.id } == listOf(mug.id, shirt.id) }
        val users = tab(discover, 2, 1) as DiscoverRankingUserFragment
        waitUntil { users.pagingAdapter?.snapshot()?.items?.mapNotNull { (it as? UserListEvent.UserClicked)?.user?.fullname } == listOf("aki") }

        // Official: the certified members.
        val official = openDiscover(3).childFragmentManager.findFragmentByTag("f3") as DiscoverOfficialUsersFragment
        waitUntil { official.pagingAdapter?.snapshot()?.items?.mapNotNull { (it as? UserListEvent.UserClicked)?.user?.fullname } == listOf("aki") }
    }

    @Test
    fun theTopsSearchWidgetAndTheLatestCollectionsByGenreComeFromThePosts() {
        val linen = listOf("Linen shirt", "Linen pants", "Linen cap").map { posted("aki", "urban-closet:10001", it) }
        val mugs = collection("ben", "Mugs", posted("ben", "home-leaf:30001", "Morning mug"))
        val shirts = collection("aki", "Shirts", linen[0])

        // Top: info.json's "Linen picks" widget holds the newest three linen collects.
        val top = openDiscover().childFragmentManager.findFragmentByTag("f0")!!
        val model = ViewModelProvider(top)[DiscoverTopViewModel::class.java]
        waitUntil { "Linen picks" in top.requireView().composeTexts() &&
            model.getWidgets().value?.filterIsInstance<SearchWidgetDomainModel>()?.firstOrNull { it.title == "Linen picks" }?.items?.map { it.itemId } == linen.reversed().map { "${it.id}" } }

        // New > Collections: newest first; the interior genre of the bar leaves the mugs.
        val latest = tab(openDiscover(1), 1, 2) as DiscoverLatestCollectionFragment
        fun shown() = latest.collectionAdapter.items.orEmpty().map { it.id }
        waitUntil { shown() == listOf(shirts.id, mugs.id) }
        latest.topBinding.genreBar.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { shown() == listOf(mugs.id) }
    }

    /** The discover page [page]'s own tab [sub], selected. */
    private fun tab(discover: DiscoverFragment, page: Int, sub: Int): androidx.fragment.app.Fragment {
        val container = discover.childFragmentManager.findFragmentByTag("f$page")!!
        ((container.requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(sub)!!.select()
        ShadowLooper.idleMainLooper()
        return container.childFragmentManager.findFragmentByTag("f$sub")!!
    }

    private fun DiscoverLatestCollectFragment.shown(): List<Long> =
        requireView().recyclers().firstNotNullOfOrNull { it.adapter as? DiscoverCollectAdapter }?.items.orEmpty().map { (it as CollectModel).id }

    private fun View.recyclers(): List<RecyclerView> =
        (if (this is RecyclerView) listOf(this) else emptyList()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).recyclers() } } ?: emptyList())
}
