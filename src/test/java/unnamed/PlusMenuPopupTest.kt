package unnamed

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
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

/**
 * The main navigation's plus menu: a collect entry posts its name, the coordinate entry starts a coordinate, the
 * collection entry a new collection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlusMenuPopupTest {

    private val received = ArrayList<Any>()

    @Subscribe
    fun onNewCollect(event: NewCollectEvent) { received.add(event) }

    @Subscribe
    fun onNewCoordinate(event: ComposeStabilityMarker2) { received.add(event) }

    @Subscribe
    fun onNewCollection(event: NewCollectionEvent) { received.add(event) }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun entriesPostTheirEvents() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = PlusMenuPopup(activity, FrameLayout(activity)).contentView

        content.findViewById<LinearLayout>(R.id.collect_menu_list).getChildAt(2).performClick()
        content.findViewById<LinearLayout>(R.id.coordinate_menu_list).getChildAt(0).performClick()
        content.findViewById<LinearLayout>(R.id.collection_menu_list).getChildAt(0).performClick()

        assertEquals(NewItemMenuEntry.NEW_COLLECT_FROM_ICHIBA_SEARCH.name, (received[0] as NewCollectEvent).collectName)
        assertTrue(received[1] is ComposeStabilityMarker2)
        assertTrue(received[2] is NewCollectionEvent)
        assertEquals(3, received.size)
    }
}
