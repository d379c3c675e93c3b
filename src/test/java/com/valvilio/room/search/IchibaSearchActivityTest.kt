package com.valvilio.room.search

import android.view.View
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.model.ItemModel
import com.valvilio.room.legacy.services.api.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class IchibaSearchActivityTest {

    @Test
    fun aMarketplaceItemFoundByKeywordIsCollected() {
        val activity = Robolectric.buildActivity(IchibaSearchActivity::class.java).setup().get()

        // A blank keyword is refused before any request.
        activity.onQueryTextSubmit("  ")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.pendingRequests.isEmpty())

        activity.onQueryTextSubmit("bag")
        val url = activity.currentRequest.request().url()
        assertEquals("bag", url.queryParameter("keywordSearch"))
        assertEquals("1", url.queryParameter("page"))

        activity.onSearchResult(false, "bag", ApiResponse<List<ItemModel>>().apply {
            data = mutableListOf(ItemModel(_id = 1L, _key = "shop:1", _name = "Red bag"))
        })
        assertEquals(View.GONE, activity.emptyView.visibility)
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        activity.recyclerView.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_collect).performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateCollectActivity::class.java.name, started.intent.component!!.className)
        assertEquals("shop:1", started.intent.getStringExtra("CreateCollectActivitykey-collect"))
        assertEquals(0, started.intent.getIntExtra("position", -1))
    }

    @Test
    fun aFailedNextPageLetsTheListAskAgain() {
        val activity = Robolectric.buildActivity(IchibaSearchActivity::class.java).setup().get()
        activity.onQueryTextSubmit("bag")
        activity.onSearchResult(false, "bag", ApiResponse<List<ItemModel>>().apply {
            data = mutableListOf(ItemModel(_id = 1L, _key = "shop:1", _name = "Red bag"), ItemModel(_id = 2L, _key = "shop:2", _name = "Blue bag"))
        })

        // The end of the list is in sight: the next page is asked for under the footer's spinner.
        activity.onListScrolled(activity.recyclerView, 0, 0)
        val nextPage = activity.currentRequest
        assertEquals("2", nextPage.request().url().queryParameter("page"))
        assertEquals(View.VISIBLE, activity.footerView.visibility)

        // It fails with no response, as RoomApiCallback reports a lost connection.
        activity.onSearchError(null)
        assertEquals(View.GONE, activity.footerView.visibility)

        // The next scroll asks again.
        activity.onListScrolled(activity.recyclerView, 0, 0)
        assertNotSame(nextPage, activity.currentRequest)
    }
}
