package com.valvilio.room.common.mvp.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.log10

/**
 * A frame whose content can be pulled down (or up) past the end of its scrolling child. The pull
 * meets growing resistance, and letting go beyond dragDismissDistance dismisses the screen through
 * the listeners; a shorter pull springs back.
 */
class ElasticDragDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told when a pull was let go far enough to close the screen. */
    abstract class Callback {
        /** Called while pulling, with the elastic offset in pixels and the fraction of the dismiss distance. */
        open fun onDrag(elasticOffsetPixels: Float, dragFraction: Float) {}

        open fun onDragDismissed() {}
    }

    /** 100dp of (resisted) pull closes the screen. */
    var dragDismissDistance: Float = 100f * resources.displayMetrics.density

    /** Lower values pull harder against the finger. */
    var dragElasticity: Float = 0.5f

    private val callbacks = mutableListOf<Callback>()
    private var totalDrag = 0f
    private var draggingDown = false
    private var draggingUp = false

    fun addListener(listener: Callback) {
        callbacks.add(listener)
    }

    fun removeListener(listener: Callback) {
        callbacks.remove(listener)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
        nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // While pulled, scrolling back first undoes the pull before the child scrolls again.
        if ((draggingDown && dy > 0) || (draggingUp && dy < 0)) {
            dragScale(dy)
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // Only what the child could not scroll becomes a pull.
        dragScale(dyUnconsumed)
    }

    override fun onStopNestedScroll(child: View) {
        if (abs(totalDrag) >= dragDismissDistance) {
            callbacks.forEach { it.onDragDismissed() }
        } else {
            animate().translationY(0f).setDuration(200L).start()
            totalDrag = 0f
            draggingDown = false
            draggingUp = false
            dispatchDrag(0f, 0f)
        }
    }

    private fun dragScale(scroll: Int) {
        if (scroll == 0) return
        totalDrag += scroll.toFloat()
        // The direction is fixed by the first move of a pull.
        if (scroll < 0 && !draggingUp && !draggingDown) {
            draggingDown = true
        } else if (scroll > 0 && !draggingDown && !draggingUp) {
            draggingUp = true
        }
        // Resistance grows with distance: log10 flattens the pull as it nears the dismiss distance.
        var dragFraction = log10(1 + abs(totalDrag) / dragDismissDistance).toFloat()
        var dragTo = dragFraction * dragDismissDistance * dragElasticity
        if (draggingUp) dragTo *= -1f
        translationY = dragTo
        // Crossing back over the resting position ends the pull.
        if ((draggingDown && totalDrag >= 0) || (draggingUp && totalDrag <= 0)) {
            totalDrag = 0f
            dragTo = 0f
            dragFraction = 0f
            draggingDown = false
            draggingUp = false
            translationY = 0f
        }
        dispatchDrag(dragTo, dragFraction.coerceAtMost(1f))
    }

    private fun dispatchDrag(elasticOffsetPixels: Float, dragFraction: Float) {
        callbacks.forEach { it.onDrag(elasticOffsetPixels, dragFraction) }
    }
}
