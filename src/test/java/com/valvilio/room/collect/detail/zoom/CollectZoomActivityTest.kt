package com.valvilio.room.collect.detail.zoom

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Zooming a collect's pictures from its detail screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CollectZoomActivityTest {

    private fun open(index: Int, pictures: List<String>): CollectZoomActivity {
        val intent = CollectZoomActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "Linen shirt", pictures, index
        )
        val controller = Robolectric.buildActivity(CollectZoomActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        return controller.setup().get()
    }

    @Test
    fun opensAtTheTappedPicture() {
        val activity = open(1, listOf("file:///missing/a.jpg", "file:///missing/b.jpg", "file:///missing/c.jpg"))
        assertEquals("Linen shirt", activity.title)
        assertEquals(3, activity.pager.adapter!!.count)
        assertEquals(1, activity.pager.currentItem)
    }

    @Test
    fun outOfRangeIndexAndScaleAreClamped() {
        assertEquals(1, open(7, listOf("file:///missing/a.jpg", "file:///missing/b.jpg")).pager.currentItem)
        assertEquals(0, CollectZoomActivity.startPage(-2, 3))
        assertEquals(0, CollectZoomActivity.startPage(5, 0))
        assertEquals(1f, CollectZoomActivity.clampScale(0.3f), 0f)
        assertEquals(CollectZoomActivity.MAX_SCALE, CollectZoomActivity.clampScale(9f), 0f)
    }
}
