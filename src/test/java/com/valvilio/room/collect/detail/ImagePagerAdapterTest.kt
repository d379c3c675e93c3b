package com.valvilio.room.collect.detail

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The image pager of a collect's detail screen: pages follow the picture URLs, views are reused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImagePagerAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun adapter(urls: List<String>?) = ImagePagerAdapterBuilder.newBuilder()
        .withContext(context)
        .withPicasso(Picasso.Builder(context).build())
        .withUrls(urls)
        .build()

    @Test
    fun pageViewIsReusedAndAddedOnce_everyPageIsRemovedOnDestroy() {
        val adapter = adapter(listOf("file:///missing/a.jpg", "file:///missing/b.jpg"))
        val container = FrameLayout(context)

        val first = adapter.instantiateItem(container, 0)
        // Asking again for the same position gives the cached view without adding it twice.
        assertSame(first, adapter.instantiateItem(container, 0))
        assertEquals(1, container.childCount)

        val second = adapter.instantiateItem(container, 1)
        assertEquals(2, container.childCount)
        adapter.destroyItem(container, 1, second)
        adapter.destroyItem(container, 0, first)
        // Every destroyed page is removed, page 0 too.
        assertEquals(0, container.childCount)
    }

    @Test
    fun noUrlsMeansNoPages_andNewUrlsRebuildEveryPage() {
        val adapter = adapter(null)
        assertEquals(0, adapter.count)
        adapter.setUrls(listOf("file:///missing/a.jpg"))
        assertEquals(1, adapter.count)
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(Any()))
    }
}
