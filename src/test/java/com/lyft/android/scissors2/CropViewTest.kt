package com.lyft.android.scissors2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The crop viewport is the largest rect of the asked ratio centred in the view; the image starts
 * just covering it, and a drag never uncovers any of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CropViewTest {

    private fun viewportOnBitmap(view: CropView): RectF {
        val inverse = Matrix()
        view.transformMatrix.invert(inverse)
        val left = (view.width - view.viewportWidth) / 2f
        val top = (view.height - view.viewportHeight) / 2f
        return RectF(left, top, left + view.viewportWidth, top + view.viewportHeight).also { inverse.mapRect(it) }
    }

    @Test
    fun imageCoversViewportAndStaysOverIt() {
        val view = CropView(ApplicationProvider.getApplicationContext())
        view.layout(0, 0, 200, 100)
        view.setViewportRatio(1f)
        view.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888))
        assertEquals(100, view.viewportWidth)
        assertEquals(100, view.viewportHeight)
        // Scale 0.5: the square viewport shows the middle 200x200 of the bitmap
        assertEquals(RectF(100f, 0f, 300f, 200f), viewportOnBitmap(view))

        // Dragging far right stops where the bitmap's left edge meets the viewport's
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 190f, 50f, 0))
        assertEquals(RectF(0f, 0f, 200f, 200f), viewportOnBitmap(view))
    }
}
