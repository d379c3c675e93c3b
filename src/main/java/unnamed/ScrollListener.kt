package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A list scroll listener for screens that only care how far each scroll step moved vertically
 * (positive down, negative up), for example to hide bars and to load the next page.
 */
abstract class ScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onScrolled(dy: Int)

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrolled(dy)
    }
}
