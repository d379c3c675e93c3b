package com.valvilio.room.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Lists with a header and footer wrap their adapter in HeaderFooterAdapter: the header and footer
 * add a position each, and the wrapped adapter's change events reach the list shifted past the
 * header.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HeaderFooterAdapterTest {

    private class Items(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun getItemViewType(position: Int) = 1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun headerAndFooterTakeTheirPositionsAndWrappedEventsAreShifted() {
        val context = RuntimeEnvironment.getApplication()
        val items = Items(3)
        val adapter = HeaderFooterAdapter(items)
        adapter.setHeaderView(View(context))
        adapter.setFooterView(View(context))

        assertEquals(5, adapter.itemCount)
        assertEquals(HeaderFooterAdapter.TYPE_HEADER, adapter.getItemViewType(0))
        assertEquals(1, adapter.getItemViewType(1))
        assertEquals(HeaderFooterAdapter.TYPE_FOOTER, adapter.getItemViewType(4))

        val events = ArrayList<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events.add("inserted $positionStart $itemCount")
            }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                events.add("removed $positionStart $itemCount")
            }
        })
        items.count = 5
        items.notifyItemRangeInserted(3, 2)
        items.count = 4
        items.notifyItemRangeRemoved(0, 1)
        assertEquals(listOf("inserted 4 2", "removed 1 1"), events)
    }
}
