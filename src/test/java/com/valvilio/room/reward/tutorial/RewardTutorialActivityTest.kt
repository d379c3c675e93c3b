package com.valvilio.room.reward.tutorial

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.TutorialPageProvider

/** The reward tutorial: its pager shows every tutorial page, with one tab each. */
@RunWith(AppTestRunner::class)
class RewardTutorialActivityTest {

    @Test
    fun theScreenPagesThroughTheTutorial() {
        val activity = Robolectric.buildActivity(
            RewardTutorialActivity::class.java,
            RewardTutorialActivity.createIntent(ApplicationProvider.getApplicationContext())
        ).setup().get()
        val pages = TutorialPageProvider().tutorialPages.size
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(pages, (pager.adapter as RecyclerView.Adapter<*>).itemCount)
        assertEquals(pages, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
    }
}
