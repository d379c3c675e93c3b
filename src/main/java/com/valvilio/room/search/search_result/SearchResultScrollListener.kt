/*
 * Turns vertical scrolling into show and hide signals for a hideable element. onScrolled flips a
 * visible flag after enough travel, and the next idle state reports the flip once. Every scroll
 * tick and every state change is also forwarded to the subclass.
 */
package com.valvilio.room.search.search_result

import androidx.recyclerview.widget.RecyclerView

abstract class SearchResultScrollListener: RecyclerView.OnScrollListener() {

    private var scrollDistance = 0
    private var animating = false
    private val threshold = 20
    private var visible = true
    abstract fun onVisibilityChanged(visible: Boolean)
    abstract fun onIdleChanged(idle: Boolean)
    abstract fun onScrollUpdate()

    final override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // animating records that hidden was the last state reported, so each flip is reported
            // only once at idle.
            if (visible && animating) {
                onVisibilityChanged(true)
                animating = false
            } else if (!visible && !animating) {
                onVisibilityChanged(false)
                animating = true
            }
            onIdleChanged(true)
        } else {
            onIdleChanged(false)
        }
    }

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrollUpdate()
        // The check runs before dy is added. While visible with dy 8 per tick, the distance
        // reaches 24 on the third tick and the flag hides on the fourth.
        if (scrollDistance > threshold && visible) {
            visible = false
            scrollDistance = 0
        } else if (scrollDistance < -threshold && !visible) {
            visible = true
            scrollDistance = 0
        }
        if (visible && dy > 0 || !visible && dy < 0) {
            scrollDistance += dy
        }
    }
}
