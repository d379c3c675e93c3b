package com.valvilio.room.widget.list

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter.WidgetType
import com.valvilio.room.model.WidgetItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class WidgetItemListActivityTest {

    @Test
    fun listsTheItemsTheFeedHandsOverUnderItsTitle() {
        val items = listOf(
            WidgetItemModel(null, "Shop A", null, null, "a shop", "Visit", "https://room.example/a"),
            WidgetItemModel(null, "Shop B", null, null, "b shop", "Visit", "https://room.example/b"))
        val intent = WidgetItemListActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(),
            "Popular shops", items, WidgetType.SHOP)
        val activity = Robolectric.buildActivity(WidgetItemListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("Popular shops", activity.title.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rv_users)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, list.childCount)
    }

    @Test
    fun tappingAnItemOpensItsLink() {
        val items = listOf(WidgetItemModel(null, "Shop A", null, null, "a shop", "Visit", "https://line.me/R/ti/p/@shopa"))
        val intent = WidgetItemListActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(),
            "Popular shops", items, WidgetType.SHOP)
        val activity = Robolectric.buildActivity(WidgetItemListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<RecyclerView>(R.id.rv_users)
        list.getChildAt(0).findViewById<View>(R.id.widget_user_item_container).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://line.me/R/ti/p/@shopa", started.dataString)
    }
}
