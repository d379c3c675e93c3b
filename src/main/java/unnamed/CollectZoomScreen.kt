/*
 * Shows a full-size image pager above a horizontal strip of thumbnails and keeps the two in step
 * through the view model. Both URL lists arrive as LiveData and start empty. A thumbnail tap sets
 * selectedPage, which animates the pager to that page. A finished swipe writes the pager's page
 * back into selectedPage and scrolls the strip so the highlighted thumbnail stays in view.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag

@Composable
internal fun CollectZoomScreen(viewModel: ImageCarouselViewModel) {

    val imageUrls by viewModel.getUrls().observeAsState(listOf())
    val thumbnailUrls by viewModel.getOriginalUrls().observeAsState(listOf())
    // Drives the thumbnail highlight and is written both by thumbnail taps and by the pager when a
    // swipe ends.
    var selectedPage by remember { mutableStateOf(viewModel.initialSelectedIdx) }

    // The pager state is kept here so the thumbnail gallery can follow the current page
    val pagerState = rememberPagerState(initialPage = viewModel.initialSelectedIdx) {
        // The page count is read when the pager asks for it, so it is zero until the URL list
        // arrives and then grows with it.
        imageUrls.size
    }
    val listState = rememberLazyListState(viewModel.initialSelectedIdx)

    // Keyed on the settled page, so the index is reported once per finished swipe rather than for
    // each page passed mid-scroll.
    LaunchedEffect(pagerState.settledPage) {
        viewModel.updateCurrentIndex(pagerState.currentPage)
    }

    LaunchedEffect(selectedPage) {
        // When selectedPage was copied from the pager after a swipe, it already equals
        // currentPage, so this guard skips a second, redundant scroll. The empty check avoids
        // scrolling a pager with no pages.
        if (imageUrls.isNotEmpty() && selectedPage != pagerState.currentPage) {
            viewModel.updateCurrentIndex(selectedPage)
            pagerState.animateScrollToPage(selectedPage)
        }
    }

    LaunchedEffect(pagerState.isScrollInProgress) {
        if (!pagerState.isScrollInProgress && listState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
            selectedPage = pagerState.currentPage
            val range = listState.layoutInfo.visibleItemsInfo.first().index..listState.layoutInfo.visibleItemsInfo.last().index
            var startOffset = listState.layoutInfo.viewportStartOffset
            val endOffset = listState.layoutInfo.viewportEndOffset
            // A page equal to the first or last visible index counts as out of range because that
            // thumbnail may be only partly shown. For example, with items 3..7 visible, pages 3
            // and 7 scroll the strip but page 5 does not.
            val isBeforeRange = selectedPage <= range.first
            val isAfterRange = selectedPage >= range.last
            val itemSize = listState.layoutInfo.visibleItemsInfo.first().size
            // Align the selected thumbnail with the end of the viewport
            if (isAfterRange) {
                // With an end offset of 1080 and an item size of 275, this gives -805, so the
                // item's right edge meets the viewport end. The size of the first visible item
                // serves for all thumbnails because each uses the same 100.dp size.
                startOffset = -(endOffset - itemSize)
            }
            if (isBeforeRange || isAfterRange) {
                listState.animateScrollToItem(pagerState.currentPage, startOffset)
            }
        }
    }

    Column(
        Modifier
            .testTag("CollectZoom-Screen")
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(pagerState,
            Modifier
                .testTag("CollectZoom-Main-Gallery")
                .weight(1f)
                .fillMaxWidth()
                .wrapContentHeight()) {
            // The index is always below imageUrls.size because that list sets the page count.
            ZoomableImage(imageUrls[it],
                pagerState.currentPage,
                modifier = Modifier
                    .testTag("CollectZoom-Zoomable-Image-$it")
                    .fillMaxSize())
        }
        Column(
            Modifier
                .background(AppColors.color1)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider(modifier = Modifier.padding(bottom = 2.dp), color = AppColors.color13)
            ThumbnailGallery(thumbnailUrls,
                listState,
                selectedIndex = selectedPage,
                modifier = Modifier
                    .testTag("CollectZoom-Thumbnail-Gallery")
                    .height(100.dp)) {
                // This only updates the state; the selectedPage effect above scrolls the pager and
                // informs the view model.
                selectedPage = it
            }
        }
    }
}

@Composable
fun ThumbnailGallery(
    imageUrls : List<String>,
    state : LazyListState,
    selectedIndex: Int,
    modifier: Modifier,
    onClick : (Int) -> Unit
) {
    LazyRow(modifier = modifier, state = state, verticalAlignment = Alignment.Bottom) {
        itemsIndexed(imageUrls) { index, imageUrl ->
            UrlImage(
                imageUrl,
                contentDescription = "Thumbnail Image",
                modifier = Modifier
                    .testTag("CollectZoom-Thumbnail-Image-$index")
                    .size(100.dp)
                    .padding(1.dp)
                    .let {
                        if (index == selectedIndex) it.border(2.dp, AppColors.color6) else it
                    }
                    .clickable {
                        // Reports the position in imageUrls, which the caller uses as a pager page
                        // index.
                        onClick(index)
                    },
                loading = ZoomComposables.zoomContentComposable,
                error = ZoomComposables.zoomPlaceholderComposable
            )
        }
    }
}
