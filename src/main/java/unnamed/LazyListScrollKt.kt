package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Whether the list has moved off its top. Derived, so a caller recomposes when the answer flips,
 * not on every scroll frame.
 */
@Composable
fun LazyListState.isScrolled(): Boolean {
    val scrolled = remember(this) {
        derivedStateOf { firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0 }
    }
    return scrolled.value
}

/**
 * The visible rows as (index, key) pairs. The list changes only when a row enters or leaves the
 * screen, so an effect keyed on it reruns at those moments only.
 */
@Composable
internal fun LazyListState.check(): List<Pair<Int, Any>> {
    val visible = remember(this) {
        derivedStateOf { layoutInfo.visibleItemsInfo.map { it.index to it.key } }
    }
    return visible.value
}

/**
 * The rows shown by at least [coverage] of their height, as (index, key) pairs: a row just peeking
 * in at an edge does not count as seen yet.
 */
@Composable
fun LazyListState.getVisibleItemIds(coverage: Float): List<Pair<Int, Any>> {
    val visible = remember(this, coverage) {
        derivedStateOf {
            val info = layoutInfo
            info.visibleItemsInfo.filter { item ->
                val shown = minOf(item.offset + item.size, info.viewportEndOffset) -
                    maxOf(item.offset, info.viewportStartOffset)
                item.size > 0 && shown >= item.size * coverage
            }.map { it.index to it.key }
        }
    }
    return visible.value
}

/**
 * Whether the last scroll went towards the top (or the list has not moved): compared with the
 * position seen at the previous read, first by row, then by offset within the row.
 */
@Composable
fun LazyListState.isScrollingUp(): Boolean {
    var previousIndex by remember(this) { mutableStateOf(firstVisibleItemIndex) }
    var previousOffset by remember(this) { mutableStateOf(firstVisibleItemScrollOffset) }
    return remember(this) {
        derivedStateOf {
            val up = if (previousIndex != firstVisibleItemIndex) {
                previousIndex > firstVisibleItemIndex
            } else {
                previousOffset >= firstVisibleItemScrollOffset
            }
            previousIndex = firstVisibleItemIndex
            previousOffset = firstVisibleItemScrollOffset
            up
        }
    }.value
}
