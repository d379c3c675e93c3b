package com.valvilio.room.common.list

import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.utils.eventbus.CollectionDeleteEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import retrofit2.Call

@RunWith(AppTestRunner::class)
class CollectionListActivityTest {

    @Test
    fun listsOnlyTheFreeCollectionsThatHoldTheCollect() {
        val activity = Robolectric.buildActivity(
            CollectionListActivity::class.java,
            CollectionListActivity.createIntent(ApplicationProvider.getApplicationContext(), 7L)
        ).setup().get()

        val url = (activity.requests.single() as Call<*>).request().url()
        assertEquals(listOf("7", "collections"), url.pathSegments().takeLast(2))
        assertEquals("2", url.queryParameter("type"))

        activity.onCollectionsLoaded(ApiResponse<List<CollectionModel>>().apply {
            data = listOf(CollectionModel(_id = 1L, _type = 2), CollectionModel(_id = 2L, _type = 1), CollectionModel(_id = 3L, _type = 2))
        })

        // The two free collections and the loading footer.
        assertEquals(3, activity.binding.recyclerView.adapter!!.itemCount)
        assertTrue(activity.hasMore)
    }

    @Test
    fun aClosedListNoLongerHearsOfDeletedCollections() {
        Robolectric.buildActivity(
            CollectionListActivity::class.java,
            CollectionListActivity.createIntent(ApplicationProvider.getApplicationContext(), 7L)
        ).setup().destroy()

        assertFalse(EventBus.getDefault().hasSubscriberForEvent(CollectionDeleteEvent::class.java))
    }
}
