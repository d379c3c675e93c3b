package com.valvilio.room.common.image

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.Picasso
import com.valvilio.room.utils.ImageSamplingConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The crop screens show a down-sampled, screen-sized copy of the picked image: the crop rect drawn
 * on it is mapped back by the sample size, and the copy keeps the image's proportions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageProcessingRepositoryTest {

    @After
    fun resetSampling() {
        ImageSamplingConfiguration.getInstance().sampleSize = -1
    }

    @Test
    fun cropRectOnSampledImageMapsBackToFullSize() {
        ImageSamplingConfiguration.getInstance().sampleSize = 4
        assertEquals(RectF(40f, 80f, 240f, 280f), ImageProcessingRepository.scaleRect(RectF(10f, 20f, 60f, 70f)))

        // No sampling recorded yet: the rect is already in full-size pixels.
        ImageSamplingConfiguration.getInstance().sampleSize = -1
        assertEquals(RectF(10f, 20f, 60f, 70f), ImageProcessingRepository.scaleRect(RectF(10f, 20f, 60f, 70f)))
    }

    @Test
    fun imageIsFittedIntoTheScreenKeepingItsProportionsAndNeverEnlarged() {
        val photo = Bitmap.createBitmap(4000, 2000, Bitmap.Config.ARGB_8888)
        val fitted = ImageProcessingRepository.scaleBitmap(photo, Dimension(1000, 1000))
        assertEquals(1000, fitted.width)
        assertEquals(500, fitted.height)

        val small = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)
        assertSame(small, ImageProcessingRepository.scaleBitmap(small, Dimension(1000, 1000)))
    }

    @Test
    fun aPickedPhotoFileIsLoadedCutToItsRegionAndFitted() {
        val file = java.io.File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val repository = ImageProcessingRepository(Picasso.Builder(ApplicationProvider.getApplicationContext()).build())

        // Picasso loads synchronously only off the main thread, as the screens subscribe.
        var loaded: Bitmap? = null
        val worker = Thread { loaded = repository.loadBitmapFromUriRegion(Uri.fromFile(file), Rect(0, 0, 300, 200), Dimension(150, 150)).blockingFirst() }
        worker.start()
        worker.join(10_000)

        assertEquals(150, loaded!!.width)
        assertEquals(100, loaded!!.height)
    }
}
