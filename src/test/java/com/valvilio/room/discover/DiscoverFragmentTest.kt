package com.valvilio.room.discover

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.genre.GenreActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.discover.latest.DiscoverLatestCollectFragment
import com.valvilio.room.discover.latest.DiscoverLatestTabFragment
import com.valvilio.room.discover.official_users.DiscoverOfficialUsersFragment
import com.valvilio.room.discover.ranking.DiscoverRankingTabFragment
import com.valvilio.room.discover.top.DiscoverTopFragment
import com.valvilio.room.model.IchibaCategoryModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The discover tab's own tabs: top, latest, ranking and official users, each its page in the pager. */
@RunWith(AppTestRunner::class)
class DiscoverFragmentTest {

    @Test
    fun eachDiscoverTabShowsItsPage() {
        val discover = openDiscover()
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

    @Test
    fun theGenreButtonOpensTheGenreListAndItsChoiceFiltersTheLatestItems() {
        val discover = openDiscover(1)
        val activity = discover.requireActivity()
        val latest = discover.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestTabFragment
        ((latest.requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(0)!!.select()
        ShadowLooper.idleMainLooper()
        val items = latest.childFragmentManager.findFragmentByTag("f0") as DiscoverLatestCollectFragment

        items.topBinding.genreButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GenreActivity::class.java.name, started.intent.component!!.className)
        assertEquals(GenreActivity.GenreType.discover_item, started.intent.getSerializableExtra(GenreActivity.IntentExtras.CONTENT_TYPE))

        val bags = IchibaCategoryModel(5L, "Bags", 1)
        val result = Intent(started.intent).putExtra(GenreActivity.IntentExtras.GENRE, bags)
                .putExtra(GenreActivity.IntentExtras.RESULT, GenreActivity.ResultCode.DATA_CHANGE)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        ShadowLooper.idleMainLooper()

        // The latest items load for the chosen genre from then on.
        assertEquals(5L, discover.discoverViewModel.getGenreIdOrNull())
    }
}
