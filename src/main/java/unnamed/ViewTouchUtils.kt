/*
 * Makes a view request focus when a touch begins, while leaving the touch unconsumed so the view's
 * normal handling continues.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ViewTouchUtils {
    @SuppressLint("ClickableViewAccessibility")
    fun requestFocusOnTouch(view: View) {
        // setOnTouchListener replaces any touch listener already set on the view.
        view.setOnTouchListener { v, event -> handleTouchFocus(v, event) }
    }

    fun handleTouchFocus(view: View, event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus()
        }
        // Returning false lets the view's own touch handling, such as clicks, still run.
        return false
    }
}

/** [ViewTouchUtils.requestFocusOnTouch] as the list rows call it. */
fun View.requestFocusOnTouch() = ViewTouchUtils.requestFocusOnTouch(this)
