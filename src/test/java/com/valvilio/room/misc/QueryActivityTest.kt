package com.valvilio.room.misc

import android.widget.ExpandableListView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.model.HelpModel
import com.valvilio.room.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The Q&A screen lists the help groups kept from an earlier fetch and opens a question as a help page. */
@RunWith(AppTestRunner::class)
class QueryActivityTest {

    @Test
    fun listsCachedHelpAndOpensAQuestion() {
        val question = HelpModel().apply { title = "How do I collect?"; url = "collect.html" }
        val group = HelpModel().apply { title = "Collecting"; value = listOf(question) }
        // The first visit finds nothing kept (no server here); what a fetch keeps, the next visit shows.
        val first = Robolectric.buildActivity(QueryActivity::class.java).setup().get()
        first.cache.put("help-data", listOf(group), android.text.format.DateUtils.WEEK_IN_MILLIS)
        // The put lands on a background thread; the next visit checks the cache as it starts.
        waitUntil(5) { first.cache.contains("help-data") }

        val activity = Robolectric.buildActivity(QueryActivity::class.java).setup().get()
        waitUntil(5) { activity.adapter.groupCount > 0 }
        assertEquals(1, activity.adapter.groupCount)
        assertEquals("How do I collect?", activity.adapter.getChild(0, 0).title)

        assertTrue(activity.onChildClick(activity.listView, null, 0, 0, 0L))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertTrue(next.extras.toString().contains("https://help.example/info/help/collect.html"))
    }
}
