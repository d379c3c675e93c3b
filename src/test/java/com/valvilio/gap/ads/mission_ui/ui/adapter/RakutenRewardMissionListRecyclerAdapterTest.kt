package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.R as AppCompatR
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.data.MissionData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The portal's mission list: a row shows the mission's reward and progress, and a tap opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RakutenRewardMissionListRecyclerAdapterTest {

    @Test
    fun rowShowsTheMissionAndATapReportsItsDetails() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        context.setTheme(AppCompatR.style.Theme_AppCompat)
        val opened = mutableListOf<Triple<String, String, String>>()
        val adapter = RakutenRewardMissionListRecyclerAdapter(object :
            RakutenRewardMissionListRecyclerAdapter.OnItemClickListener {
            override fun showMissionDetails(title: String, description: String, conditions: String) {
                opened += Triple(title, description, conditions)
            }
        })
        adapter.submitList(listOf(
            MissionData(name = "Open the app", actionCode = "open", instruction = "Open it daily",
                condition = "once a day", point = 12345, times = 5, progress = 2)
        ))
        ShadowLooper.idleMainLooper()

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        with(holder.binding) {
            assertEquals("12,345", rakutenrewardPoint.text.toString())
            assertEquals(5, rakutenrewardMissionProgress.max)
            assertEquals(2, rakutenrewardMissionProgress.progress)
            assertEquals(View.GONE, rakutenrewardMissionIsCompleted.visibility)
            assertEquals(View.VISIBLE, condition.visibility)
            assertEquals(View.GONE, till.visibility)
            root.performClick()
        }
        assertEquals(1, opened.size)
        assertEquals("Open the app", opened[0].first)
        assertEquals("Open it daily", opened[0].second)
        assertEquals(holder.binding.condition.text.toString() + "\n", opened[0].third)
    }

    @Test
    fun rowInProgressCountsWhatTheMemberHasDone() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        context.setTheme(AppCompatR.style.Theme_AppCompat)
        val adapter = RakutenRewardMissionListRecyclerAdapter(object :
            RakutenRewardMissionListRecyclerAdapter.OnItemClickListener {
            override fun showMissionDetails(title: String, description: String, conditions: String) = Unit
        })
        adapter.submitList(listOf(MissionData(name = "Open the app", actionCode = "open", times = 5, progress = 2)))
        ShadowLooper.idleMainLooper()

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals("2", holder.binding.rakutenrewardMissionProgressTimes.text.toString())
    }
}
