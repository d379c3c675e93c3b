package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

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
