package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * A fixed row of tabs over a pager with one page per tab; tabs and pages share their index, the
 * key of [tabTitles]. A tab whose [tabLoadingState] entry is true shows a dot: it has something
 * new, and selecting it asks [onTabSelected] for a refresh (its second argument).
 */
@Composable
fun FixedTabPagingContent(
    selectedTab: Int,
    tabTitles: Map<Int, String>,
    tabLoadingState: List<Boolean>?,
    modifier: Modifier = Modifier,
    onTabSelected: (Int, Boolean) -> Unit,
    content: @Composable (Int) -> Unit
) {
    val pagerState = rememberPagerState(initialPage = selectedTab, pageCount = { tabTitles.size })
    val coroutineScope = rememberCoroutineScope()
    // The flags change while the pager stays, so the collector below reads the latest ones.
    val flags by rememberUpdatedState(tabLoadingState)
    val onSelected by rememberUpdatedState(onTabSelected)

    // A tap and a swipe both end on a settled page; the first (initial) page is not a selection.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.drop(1).collect { page ->
            onSelected(page, flags?.getOrNull(page) == true)
        }
    }

    Column(modifier = modifier) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = Color.White,
            contentColor = ColorPalette.color6,
            indicator = { positions ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier.tabIndicatorOffset(positions[pagerState.currentPage]),
                    color = ColorPalette.color6
                )
            }
        ) {
            for (index in 0 until tabTitles.size) {
                val selected = pagerState.currentPage == index
                Tab(
                    selected = selected,
                    onClick = {
                        // Tapping the shown tab settles on no new page, so it is reported here.
                        if (selected) onSelected(index, flags?.getOrNull(index) == true)
                        else coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = tabTitles[index].orEmpty(),
                                color = if (selected) ColorPalette.color6 else ColorPalette.color11
                            )
                            if (tabLoadingState?.getOrNull(index) == true) {
                                Spacer(Modifier.width(4.dp))
                                Box(Modifier.size(6.dp).clip(CircleShape).background(ColorPalette.color6))
                            }
                        }
                    }
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            content(page)
        }
    }
}
