/*
 * Draws a centred row of count small round dots, one per page, and highlights the dot for the
 * pager's current page. Because it reads state.currentPage, the highlight moves whenever the page
 * changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun DotsIndicator(count: Int, state: PagerState, modifier: Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        repeat(count) { pageIndex ->
            Box(Modifier.padding(0.dp).clip(CircleShape).background(when(state.currentPage == pageIndex) {
                    true -> ColorPalette.color6
                    else -> ColorPalette.color3
                }).size(6.dp))
            // A 9dp gap goes between dots but not after the last, so 3 dots take 3×6 + 2×9 = 36dp.
            if (pageIndex != (count - 1)) Box(Modifier.size(9.dp, 1.dp))
        }
    }
}
