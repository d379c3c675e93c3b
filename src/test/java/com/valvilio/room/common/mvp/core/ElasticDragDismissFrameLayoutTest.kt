package com.valvilio.room.common.mvp.core

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The detail screens' pull-to-close: a long pull dismisses, a short one springs back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ElasticDragDismissFrameLayoutTest {

    private val layout = ElasticDragDismissFrameLayout(ApplicationProvider.getApplicationContext())
    private val child = View(layout.context)
    private var dismissed = 0

    init {
        layout.addListener(object : ElasticDragDismissFrameLayout.Callback() {
            override fun onDragDismissed() {
                dismissed++
            }
        })
    }

    private fun pull(pixels: Int) {
        assertTrue(layout.onStartNestedScroll(child, child, View.SCROLL_AXIS_VERTICAL))
        // Pulling down past the top: the child leaves the whole move unconsumed.
        layout.onNestedScroll(child, 0, 0, 0, -pixels)
        layout.onStopNestedScroll(child)
    }

    @Test
    fun aPullBeyondTheDismissDistanceClosesTheScreen() {
        pull((layout.dragDismissDistance * 2).toInt())
        assertEquals(1, dismissed)
    }

    @Test
    fun aShortPullSpringsBackWithoutClosing() {
        assertTrue(layout.onStartNestedScroll(child, child, View.SCROLL_AXIS_VERTICAL))
        layout.onNestedScroll(child, 0, 0, 0, -(layout.dragDismissDistance / 2).toInt())
        // The content follows the finger with resistance: less than the pull itself.
        assertTrue(layout.translationY > 0f && layout.translationY < layout.dragDismissDistance / 2)
        layout.onStopNestedScroll(child)
        assertEquals(0, dismissed)
    }
}
