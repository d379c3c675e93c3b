package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Reads the visible positions of a list for load-more checks. The layout manager is looked up on
 * every read, because screens switch between linear and staggered layouts on the same list.
 */
class EndlessScrollHelper(private val recyclerView: RecyclerView) {

    // Reused for staggered layouts, one slot per span; dropped by reset when the span count changes.
    private var spanPositions: IntArray? = null

    val firstVisiblePosition: Int
        get() = when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                layoutManager.findFirstVisibleItemPositions(positionsFor(layoutManager))
                    .filter { it != RecyclerView.NO_POSITION }
                    .minOrNull() ?: RecyclerView.NO_POSITION
            else -> RecyclerView.NO_POSITION
        }

    val lastVisiblePosition: Int
        get() = when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                layoutManager.findLastVisibleItemPositions(positionsFor(layoutManager))
                    .maxOrNull() ?: RecyclerView.NO_POSITION
            else -> RecyclerView.NO_POSITION
        }

    // The count the layout manager sees, headers and footers of wrapping adapters included.
    val itemCount: Int
        get() = recyclerView.layoutManager?.itemCount ?: 0

    fun reset() {
        spanPositions = null
    }

    private fun positionsFor(layoutManager: StaggeredGridLayoutManager): IntArray {
        val positions = spanPositions
        if (positions != null && positions.size == layoutManager.spanCount) return positions
        return IntArray(layoutManager.spanCount).also { spanPositions = it }
    }
}
