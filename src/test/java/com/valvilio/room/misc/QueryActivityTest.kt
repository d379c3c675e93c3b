package com.valvilio.room.misc

import android.widget.ExpandableListView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.model.HelpModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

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
        var until = System.currentTimeMillis() + 5000
        while (!first.cache.contains("help-data") && System.currentTimeMillis() < until) Thread.sleep(20)

        val activity = Robolectric.buildActivity(QueryActivity::class.java).setup().get()
        until = System.currentTimeMillis() + 5000
        while (activity.adapter.groupCount == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(1, activity.adapter.groupCount)
        assertEquals("How do I collect?", activity.adapter.getChild(0, 0).title)

        assertTrue(activity.onChildClick(activity.listView, null, 0, 0, 0L))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertTrue(next.extras.toString().contains("https://help.example/info/help/collect.html"))
    }
}
