package com.valvilio.room.common.mvp.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ScrollingView
import androidx.core.view.ViewCompat

/**
 * A CoordinatorLayout that is also a nested scrolling child: the scrolls of its own scrolling
 * children go on to its parent (a pull-to-refresh or an outer coordinator) after its behaviours
 * had their share, so a screen nested in another coordinator scrolls it too.
 */
class NestedScrollCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild3 {

    private val childHelper = NestedScrollingChildHelper(this)

    init {
        isNestedScrollingEnabled = true
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Both are asked: the behaviours for themselves, the parent for what they leave.
        val handled = super.onStartNestedScroll(child, target, axes, type)
        return startNestedScroll(axes, type) || handled
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val ownConsumed = IntArray(2)
        super.onNestedPreScroll(target, dx, dy, ownConsumed, type)
        val parentConsumed = IntArray(2)
        dispatchNestedPreScroll(dx - ownConsumed[0], dy - ownConsumed[1], parentConsumed, null, type)
        consumed[0] = ownConsumed[0] + parentConsumed[0]
        consumed[1] = ownConsumed[1] + parentConsumed[1]
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        val ownConsumed = IntArray(2)
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, ownConsumed)
        consumed[0] += ownConsumed[0]
        consumed[1] += ownConsumed[1]
        dispatchNestedScroll(
            dxConsumed + ownConsumed[0], dyConsumed + ownConsumed[1],
            dxUnconsumed - ownConsumed[0], dyUnconsumed - ownConsumed[1], null, type, consumed
        )
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, IntArray(2))
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll(type)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return dispatchNestedPreFling(velocityX, velocityY) || super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return dispatchNestedFling(velocityX, velocityY, consumed) || super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = startNestedScroll(axes, ViewCompat.TYPE_TOUCH)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = stopNestedScroll(ViewCompat.TYPE_TOUCH)

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
        consumed: IntArray
    ) {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean = dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)

    private var lastScrollOffset = 0
    private var verticalScrollListener: ((View, Int, Int, Int) -> Unit)? = null
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        val offset = computeVerticalScrollOffset()
        if (offset != lastScrollOffset) {
            val old = lastScrollOffset
            lastScrollOffset = offset
            verticalScrollListener?.invoke(this, old, offset, offset - old)
        }
    }

    // Called with (this, the previous offset, the new offset, the change) when the content scrolls.
    fun setOnVerticalScrollChangeListener(listener: ((view: View, oldScrollY: Int, scrollY: Int, dy: Int) -> Unit)?) {
        verticalScrollListener = listener
    }

    // The content scrolls in the scrolling children (the list), not in the layout itself.
    public override fun computeVerticalScrollOffset(): Int =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<ScrollingView>().sumOf { it.computeVerticalScrollOffset() }

    override fun scrollTo(x: Int, y: Int) {
        val offset = computeVerticalScrollOffset()
        (0 until childCount).map { getChildAt(it) }.filter { it is ScrollingView }.forEach { it.scrollBy(0, y - offset) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDetachedFromWindow()
    }
}
