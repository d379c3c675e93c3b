package com.valvilio.room.common.image

import android.graphics.Bitmap
import android.graphics.RectF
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
}
