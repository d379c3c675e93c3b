package com.valvilio.room.coordinate.create.itemselection

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity.ItemSelectTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class ItemSelectActivityTest {

    @Test
    fun theItemSourcesAreTabsAndATappedTabShowsItsPage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ItemSelectActivity::class.java)
            .putExtra(ItemSelectActivity.EXTRA_KEY_COORDINATE_UUID, "c-1")
        val activity = Robolectric.buildActivity(ItemSelectActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)

        assertEquals(listOf("Ichiba", "Purchase history", "Bookmarks", "My ROOM"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("c-1", activity.viewModel.coordinateUuid)

        tabs.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(ItemSelectTab.BOOKMARK, activity.viewModel.currentTab)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
