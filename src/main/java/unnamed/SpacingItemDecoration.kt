package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the items of a list and before the first one, along the
 * direction the list scrolls (horizontal bars get gaps left and right, vertical lists above
 * and below).
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        // The first item also gets the gap before it, so both ends match the gaps between items.
        val before = if (position == 0) spacing else 0
        if (horizontal) {
            outRect.set(before, 0, spacing, 0)
        } else {
            outRect.set(0, before, 0, spacing)
        }
    }
}
