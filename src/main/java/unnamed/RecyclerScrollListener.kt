package unnamed

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * On scroll listener abstract class for nested scroll
 */
abstract class RecyclerScrollListener(val recyclerView: RecyclerView) : NestedScrollView.OnScrollChangeListener {
    /**
     * This will be called after [scrollY] in down direction
     */
    open fun onScrolledDown(v: NestedScrollView, scrollY: Int, oldScrollY: Int) {}

    /**
     * This will be called when the view can no longer scroll down
     */
    abstract fun onScrolledToBottom(v: NestedScrollView?, scrollY: Int, oldScrollY: Int)
    open fun onScrolledUp(v: NestedScrollView, scrollY: Int, oldScrollY: Int) {}
    open fun onScrolledToTop(v: NestedScrollView, scrollY: Int, oldScrollY: Int) {}
    /**
     * Direction and edge callbacks are independent, so one event can fire both, for example
     * onScrolledDown and then onScrolledToBottom.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Equal positions fire neither direction callback.
        if (scrollY > oldScrollY) {
            onScrolledDown(v, scrollY, oldScrollY)
        }
        if (scrollY < oldScrollY) {
            onScrolledUp(v, scrollY, oldScrollY)
        }
        // Edge checks read the view's current state, so they fire on every event while at an edge.
        // Content too short to scroll fires both top and bottom.
        if (!v.canScrollVertically(-1)) {
            onScrolledToTop(v, scrollY, oldScrollY)
        }
        if (!v.canScrollVertically(1)) {
            onScrolledToBottom(v, scrollY, oldScrollY)
        }
    }
}
