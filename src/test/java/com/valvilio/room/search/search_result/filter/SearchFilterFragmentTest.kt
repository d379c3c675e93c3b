package com.valvilio.room.search.search_result.filter

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.FilterModel
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.search.SearchType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class SearchFilterFragmentTest {

    @Test
    fun userSearchFilterListsTheRanksWithTheChosenOneSelected() {
        // As the search results open their filter screen for a user search with rank A chosen.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra("screen_type", "screen_filter")
            .putExtra("search_type", SearchType.userSearch.name)
            .putExtra("rank_filter", arrayListOf("5"))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.container_user_filter).visibility)
        val ranks = activity.findViewById<ExpandableListView>(R.id.elv_rank_filter).expandableListAdapter
        assertEquals(1, ranks.groupCount)
        val names = (0 until ranks.getChildrenCount(0)).map { (ranks.getChild(0, it) as FilterModel).name }
        assertEquals(listOf("6", "5", "4", "3", "2", "1"), names)
        assertEquals(listOf("5"), (0 until 6).map { ranks.getChild(0, it) as FilterModel }
            .filter { it.selected === it }.map { it.name })
    }
}
