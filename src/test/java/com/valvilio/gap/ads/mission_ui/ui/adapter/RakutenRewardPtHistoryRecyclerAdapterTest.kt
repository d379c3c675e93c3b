package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The point history list: each month's points with the month written as yyyy/mm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RakutenRewardPtHistoryRecyclerAdapterTest {

    @Test
    fun rowShowsTheMonthAndItsPoints() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val adapter = RakutenRewardPtHistoryRecyclerAdapter()
        adapter.updateData(hashMapOf(), listOf(RakutenRewardPoint(1500, "202403")))

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals(1, adapter.itemCount)
        val month = holder.itemView.findViewById<android.widget.TextView>(
            com.valvilio.gap.ads.mission_ui.R.id.rakutenreward_pointhistory_month)
        val point = holder.itemView.findViewById<android.widget.TextView>(
            com.valvilio.gap.ads.mission_ui.R.id.rakutenreward_pointhistory_point)
        assertEquals("2024/03", month.text.toString())
        assertEquals("1,500", point.text.toString())
    }
}
