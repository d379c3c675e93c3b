package com.valvilio.room.common.mvp.core

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.ViewCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A screen's coordinator nested in another scrolling parent hands its list's scrolls on to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NestedScrollCoordinatorLayoutTest {

    /** An outer parent that takes half of each pre-scroll and all that is left after a scroll. */
    private class OuterParent(context: Context) : FrameLayout(context), NestedScrollingParent3 {
        val preScrolls = mutableListOf<Int>()
        val leftovers = mutableListOf<Int>()

        override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int) = true
        override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {}
        override fun onStopNestedScroll(target: View, type: Int) {}
        override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
            preScrolls += dy
            consumed[1] = dy / 2
        }
        override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
            leftovers += dyUnconsumed
            consumed[1] += dyUnconsumed
        }
        override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {}
    }

    @Test
    fun scrollsOfItsListGoOnToTheOuterParent() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val outer = OuterParent(context)
        val coordinator = NestedScrollCoordinatorLayout(context)
        val list = View(context)
        coordinator.addView(list)
        outer.addView(coordinator)

        assertTrue(coordinator.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))
        assertTrue(coordinator.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH))

        val consumed = IntArray(2)
        coordinator.onNestedPreScroll(list, 0, 40, consumed, ViewCompat.TYPE_TOUCH)
        assertEquals(listOf(40), outer.preScrolls)
        assertEquals(20, consumed[1])

        val afterScroll = IntArray(2)
        coordinator.onNestedScroll(list, 0, 10, 0, 15, ViewCompat.TYPE_TOUCH, afterScroll)
        assertEquals(listOf(15), outer.leftovers)
        assertEquals(15, afterScroll[1])

        coordinator.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH)
        assertFalse(coordinator.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH))
    }
}
