package unnamed

import android.view.View
import androidx.core.util.Pair
import java.lang.ref.WeakReference

/**
 * Hands the view that was clicked in a list to the code that starts the detail screen, so the
 * screen can open with a shared-element transition on that view.
 */
class SharedElementTransition private constructor() {

    // Weak, so a view kept here after its screen is gone does not keep the screen alive.
    private val views = HashMap<String, WeakReference<View>>()

    /** Keeps [view] as the shared element for [transitionName], replacing an earlier one. */
    fun addSharedElement(transitionName: String, view: View) {
        synchronized(views) { views[transitionName] = WeakReference(view) }
    }

    /**
     * Takes the view kept for [transitionName] as a (view, name) pair for
     * ActivityOptionsCompat.makeSceneTransitionAnimation; null when none was kept or the view is
     * gone. The entry is removed, so a later start without a click gets no stale transition.
     */
    fun pop(transitionName: String): Pair<View, String>? {
        val view = synchronized(views) { views.remove(transitionName) }?.get() ?: return null
        return Pair(view, transitionName)
    }

    companion object {
        private val instance = SharedElementTransition()

        @JvmStatic
        fun getInstance(): SharedElementTransition = instance
    }
}
