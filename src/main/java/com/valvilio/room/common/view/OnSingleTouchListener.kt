/*
 * Wraps a touch listener so it runs only on a finger lift, and at most once per CLICK_DELAY
 * milliseconds across every instance, using the shared last-touch timestamp.
 */
package com.valvilio.room.common.view

import android.view.MotionEvent
import android.view.View

class OnSingleTouchListener(
    private val onTouchListener: View.OnTouchListener
) : View.OnTouchListener {

    companion object {
        private const val CLICK_DELAY = 1000L

        // Shared by all instances, so one accepted touch blocks every listener for CLICK_DELAY
        private var lastTouchTime: Long = 0
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val now = System.currentTimeMillis()
        if (event.action == MotionEvent.ACTION_UP && now >= lastTouchTime + CLICK_DELAY) {
            lastTouchTime = now
            return onTouchListener.onTouch(v, event)
        }
        // Every other event is consumed here without reaching the wrapped listener.
        return true
    }
}
