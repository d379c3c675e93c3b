/*
 * Shows a horizontal row of banner images, each about as wide as the screen, plus a skeleton mode
 * that shows placeholder images instead. BigBannerInfiniteLoop builds an endless carousel on top
 * of the row. It lays the banner list out three times and starts on the middle copy. A drag or a
 * 4-second timer then animates the shared LazyListState one item at a time. After each move, a
 * change to pressCount triggers a jump back into the middle copy, so neither end is reached. The
 * row's own user scrolling is turned off, and all drag input goes through a draggable modifier.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag

import com.valvilio.room.R
import com.valvilio.room.model.DiscoverTopBannerDomainModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import coil.compose.AsyncImage

@Composable
fun BigBanner(
    banners: List<DiscoverTopBannerDomainModel>,
    state: LazyListState = rememberLazyListState(),
    userScrollEnabled: Boolean = true,
    showSkeleton: Boolean = false,
    modifier: Modifier = Modifier,
    onBannerClicked: (String) -> Unit
) {
    // The 48dp taken off matches the 24dp content padding on each side, so one item fills the
    // visible width. For example, a 360dp screen gives 312dp items.
    val itemSize = LocalConfiguration.current.screenWidthDp - 48
    val bannerPadding = PaddingValues(horizontal = 24.dp)

    LazyRow(
        state = state,
        modifier = modifier
            .testTag("Discover-Top-BigBanner")
            .padding(top = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        userScrollEnabled = userScrollEnabled,
        contentPadding = bannerPadding
    ) {
        addBannerItems(showSkeleton, banners, itemSize, onBannerClicked)
    }
}

private fun LazyListScope.addBannerItems(
    showSkeleton: Boolean,
    banners: List<DiscoverTopBannerDomainModel>,
    itemSize: Int,
    onBannerClicked: (String) -> Unit
) {
    // Skeleton mode ignores banners and always shows three placeholder images.
    if(showSkeleton) {
        items(3) {
            Image(
                modifier = Modifier
                    .width(itemSize.dp)
                    .padding(horizontal = 4.dp),
                painter = painterResource(id = R.drawable.discover_banner_skeleton),
                contentDescription = "",
                contentScale = ContentScale.FillWidth,
            )
        }
    } else {
        items(banners) { item ->
            AsyncImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(itemSize.dp)
                    .aspectRatio(2.1352313f)
                    .padding(horizontal = 4.dp)
                    .clickable { onBannerClicked(item.openUrl) },
                placeholder = painterResource(id = R.drawable.discover_banner_skeleton),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

// Lays the banners out three times in a row so the carousel can wrap around.
private fun tripleBannerList(
    originalBannerList: List<DiscoverTopBannerDomainModel>
): List<DiscoverTopBannerDomainModel> {
    val size = originalBannerList.size
    // Every slot is filled, because each banner is written at index, index + size and index +
    // 2·size. So filterNotNull only turns the array into a non-null list. For [A, B] this gives
    // [A, B, A, B, A, B], and an empty input gives an empty list.
    val doubledBannerList = arrayOfNulls<DiscoverTopBannerDomainModel>(size * 3)
    originalBannerList.forEachIndexed { index, banner ->
        doubledBannerList[index] = banner
        doubledBannerList[index + size] = banner
        doubledBannerList[index + size * 2] = banner
    }
    return doubledBannerList.filterNotNull()
}

@Composable
fun BigBannerInfiniteLoop(
    banners: List<DiscoverTopBannerDomainModel>,
    autoScroll: Boolean,
    modifier: Modifier,
    onBannerClicked: (String) -> Unit
) {
    val dupBanners = remember(banners) { tripleBannerList(banners) }
    // Starts at the first item of the middle copy. It is not keyed to banners, so a new list keeps
    // the old index.
    var pageIndex by remember { mutableStateOf(banners.size) }
    var pressCount by remember { mutableStateOf(0) }
    var isPressing by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    val lazyListState = rememberLazyListState()
    // Each drag delta is applied as a manual scroll. The delta is negated so that dragging right
    // moves toward earlier items.
    val state = rememberDraggableState { delta ->
        coroutineScope.launch {
            lazyListState.scrollBy(-delta)
        }
    }

    // When a drag stops, the sign of the velocity picks the previous or next index, clamped to the
    // list; for example, index 3 with positive velocity targets 2. Increasing pressCount then asks
    // for the wrap-around check. Toggling isPressing restarts the auto-scroll effect.
    val pressModifier = modifier
        .draggable(
            state = state,
            orientation = Orientation.Horizontal,
            onDragStarted = {
                isPressing = true
            },
            onDragStopped = { velocity ->
                val targetIndex = (if (velocity > 0) pageIndex - 1 else pageIndex + 1)
                    .coerceIn(0, dupBanners.size - 1)
                coroutineScope.launch {
                    if (pageIndex != targetIndex) {
                        pageIndex = targetIndex
                        lazyListState.animateScrollToItem(targetIndex)
                    }
                }
                pressCount += 1
                isPressing = false
            }

        )

    // Start on the first banner of the middle copy.
    LaunchedEffect(Unit) {
        lazyListState.scrollToItem(
            index = banners.size
        )
    }

    // Because the effect is keyed on isPressing, starting a drag cancels the running loop, and
    // ending the drag starts it again with a fresh 4-second wait.
    LaunchedEffect(autoScroll, isPressing) {
        if (!autoScroll || isPressing) {
            return@LaunchedEffect
        }
        delay(4000L)
        while (true) {
            pageIndex++
            lazyListState.animateScrollToItem(pageIndex)
            // Increasing the counter after each animated step triggers the wrap-around check once
            // the animation has finished.
            pressCount++
            if (!autoScroll || isPressing) {
                break
            }
            delay(4000L)
        }
    }

    // Once scrolling has settled, jump back into the middle copy without animation.
    LaunchedEffect(pressCount) {
        // If scrolling is still in progress, lowering pressCount changes the effect's key. This
        // reruns the check until scrolling has stopped.
        if (!lazyListState.isScrollInProgress) {
            // With 3 banners, indexes 0–2, 3–5 and 6–8 are the three copies. Index 2 becomes 5 and
            // index 6 becomes 3, which show the same image, so the jump cannot be seen.
            if (pageIndex < banners.size) {
                pageIndex += banners.size
                lazyListState.scrollToItem(pageIndex)
            } else if (pageIndex >= banners.size * 2) {
                pageIndex -= banners.size
                lazyListState.scrollToItem(pageIndex)
            }
        } else {
            pressCount -= 1
        }
    }

    // Built-in user scrolling is turned off, so only the draggable modifier and the effects above
    // move the row.
    BigBanner(
        banners = dupBanners,
        modifier = pressModifier,
        userScrollEnabled = false,
        state = lazyListState,
        onBannerClicked = onBannerClicked
    )
}

@Composable
fun BigBannerSkeleton() {
    val state = rememberLazyListState()
    BigBanner(
        banners = emptyList(),
        showSkeleton = true,
        state = state,
        onBannerClicked = {}
    )
    // Puts the second of the three placeholders in the visible slot, so its neighbours show in the
    // 24dp side padding.
    LaunchedEffect(Unit) {
        state.scrollToItem(1)
    }
}
