package com.valvilio.room.common.mvp.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Lists fed by layout bindings (settings, help): bound rows reach the adapter, clicks report the row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindRecyclerViewTest {

    private class TextAdapter(context: android.content.Context) : BindAdapter<String, BindAdapter.BindViewHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindViewHolder(FrameLayout(context).apply { minimumHeight = 10 })
    }

    @Test
    fun itemsBoundBeforeTheAdapterReachItAndAClickReportsPositionAndItem() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = BindRecyclerView(context)
        list.setBindItems(listOf("about", "terms"))
        val adapter = TextAdapter(context)
        list.adapter = adapter
        assertEquals(2, adapter.itemCount)

        val clicks = mutableListOf<Pair<Int, String>>()
        adapter.itemClickListener = BindAdapter.OnRecyclerItemClickListener { position, item -> clicks += position to item }
        list.layoutManager = LinearLayoutManager(context)
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 400)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(1 to "terms"), clicks)
    }
}
