/*
 * Passes only finger-lift events to a wrapped listener, at most once per second across every
 * instance, and consumes all other events.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

class DebouncedTouchListener(private val delegate: View.OnTouchListener) : View.OnTouchListener {
    companion object {
        /**
         * Lives in the companion, so all instances share it.
         */
        private var lastEventTime: Long = 0
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val now = System.currentTimeMillis()
        if (event.action == 1 && now >= lastEventTime + 1000) {
            lastEventTime = now
            return delegate.onTouch(v, event)
        }
        return true
    }
}
