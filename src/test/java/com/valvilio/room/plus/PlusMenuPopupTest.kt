package com.valvilio.room.plus

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.valvilio.room.R
import com.valvilio.room.utils.eventbus.NewCollectEvent
import com.valvilio.room.utils.eventbus.NewCollectionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ComposeStabilityMarker2
import unnamed.NewItemMenuEntry

/**
 * The plus menu lists three collect sources then "new collection"; a collect chip posts its
 * MenuType's name (read back with valueOf by the navigation presenter), the collection chip a
 * NewCollectionEvent. The main navigation's newer popup (unnamed.PlusMenuPopup) also has a
 * coordinate entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlusMenuPopupTest {

    private val received = ArrayList<Any>()

    @Subscribe
    fun onNewCollect(event: NewCollectEvent) { received.add(event) }

    @Subscribe
    fun onNewCollection(event: NewCollectionEvent) { received.add(event) }

    @Subscribe
    fun onNewCoordinate(event: ComposeStabilityMarker2) { received.add(event) }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun chipsPostTheirMenuEvent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = PlusMenuPopup(activity, FrameLayout(activity))
        val collects = popup.contentView.findViewById<LinearLayout>(R.id.collect_menu_list)
        val collections = popup.contentView.findViewById<LinearLayout>(R.id.collection_menu_list)

        assertEquals(3, collects.childCount)
        assertEquals(1, collections.childCount)
        assertEquals(activity.getString(R.string.item_select_bookmark_title),
                collects.getChildAt(1).findViewById<TextView>(R.id.new_option_name).text.toString())

        collects.getChildAt(2).performClick()
        collections.getChildAt(0).performClick()

        assertEquals(MenuType.NEW_COLLECT_FROM_ICHIBA_SEARCH,
                MenuType.valueOf((received[0] as NewCollectEvent).collectName))
        assertTrue(received[1] is NewCollectionEvent)
        assertEquals(2, received.size)
    }

    @Test
    fun mainNavigationPopupEntriesPostTheirEvents() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = unnamed.PlusMenuPopup(activity, FrameLayout(activity)).contentView

        content.findViewById<LinearLayout>(R.id.collect_menu_list).getChildAt(2).performClick()
        content.findViewById<LinearLayout>(R.id.coordinate_menu_list).getChildAt(0).performClick()
        content.findViewById<LinearLayout>(R.id.collection_menu_list).getChildAt(0).performClick()

        assertEquals(NewItemMenuEntry.NEW_COLLECT_FROM_ICHIBA_SEARCH.name, (received[0] as NewCollectEvent).collectName)
        assertTrue(received[1] is ComposeStabilityMarker2)
        assertTrue(received[2] is NewCollectionEvent)
        assertEquals(3, received.size)
    }
}
