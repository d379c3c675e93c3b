package com.valvilio.room.common.genre

import android.app.Activity
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.services.api.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Call

@RunWith(AppTestRunner::class)
class GenreActivityTest {

    @Test
    fun aTopGenreTappedInDiscoverIsReturned() {
        val intent = GenreActivity.createIntent(
            ApplicationProvider.getApplicationContext(), GenreActivity.GenreType.discover_item, -1L, false, null)
        val activity = Robolectric.buildActivity(GenreActivity::class.java, intent).setup().get()

        // The root categories are asked for on start.
        val url = (activity.pendingRequests.single() as Call<*>).request().url()
        assertEquals("1", url.queryParameter("level"))

        val bags = IchibaCategoryModel(5L, "Bags", 1)
        activity.onCategoriesLoaded(ApiResponse<List<IchibaCategoryModel>>().apply { data = mutableListOf(bags) })
        // "All" comes first.
        assertEquals(2, activity.adapter.count)
        assertEquals(-2L, activity.adapter.getItem(0)!!.id)

        activity.adapter.getView(1, null, FrameLayout(activity)).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val chosen = shadowOf(activity).resultIntent.getParcelableExtra<IchibaCategoryModel>(GenreActivity.IntentExtras.GENRE)
        assertEquals(5L, chosen!!.id)
    }
}
