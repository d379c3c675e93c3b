package com.valvilio.room.myroom.external_link

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The external link sheet's rows: each shows its link without scheme and www, a tap reports its row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExternalLinkListAdapterTest {

    @Test
    fun rowShowsTheShortLinkAndReportsItsPositionWhenTapped() {
        val adapter = ExternalLinkListAdapter()
        val tapped = mutableListOf<Int>()
        adapter.setOnItemClickListener(object : ExternalLinkListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                tapped += position
            }
        })
        adapter.submitList(listOf("https://shop.example/a", "https://www.example.com/room"))

        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), 0)
        adapter.onBindViewHolder(holder, 1)
        holder.binding.root.performClick()

        assertEquals("example.com/room", holder.binding.urlText.text.toString())
        assertEquals(listOf(1), tapped)
    }
}
