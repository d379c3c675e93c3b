/*
 * Builds a pull-to-refresh Discover screen from a view model's LiveData streams: a banner carousel
 * on top, then a list of typed widgets. Each part shows a skeleton while its data is still null,
 * and a message appears when the widget list is empty. Pulling down calls reload, while a press on
 * the carousel or a featured widget calls showBanner through pressAction. Item clicks go to the
 * view model's open methods along with the widget's ratTag. After composition, two effects send
 * the visible widget ids and the scroll direction back to the same view model.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.valvilio.room.R
import com.valvilio.room.model.FeaturedWidgetDomainModel
import com.valvilio.room.model.HotKeywordWidgetDomainModel
import com.valvilio.room.model.SearchType
import com.valvilio.room.model.SearchWidgetDomainModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverTopScreen(viewModel: DiscoverTopViewModel = viewModel()) {

    // The initial values decide the first frame. Banners and widgets start as null so their
    // skeletons show until the first emission, pageViewCount starts null, and banner auto-scroll
    // starts on.
    val refreshing by viewModel.getRefreshing().observeAsState(false)
    val bannerVisible by viewModel.bannerVisible.observeAsState(true)
    val pageViewCount by viewModel.getPageViewCount().observeAsState()
    val bigBannerList by viewModel.getBanners().observeAsState(null)
    val widgetList by viewModel.getWidgets().observeAsState(null)
    val pullToRefreshState = rememberPullToRefreshState()
    val lazyListState = rememberLazyListState()

    // Both lambdas are remembered per view model so their identity stays stable. pressAction uses
    // its action as the pointerInput key, so a new lambda on every recomposition would restart the
    // press handler. A press calls showBanner, and the pull gesture calls reload.
    val onRefresh: () -> Unit = remember(viewModel) { { viewModel.showBanner() } }
    val onLoadMore: () -> Unit = remember(viewModel) { { viewModel.reload() } }

    val modifier = Modifier
        .testTag("Discover-Top-Screen")
        .background(Color.White)
        .fillMaxSize()

    // The indicator follows only the refreshing LiveData. The pull itself just calls reload, so
    // the spinner stays up until the view model emits false for refreshing.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onLoadMore,
        modifier = modifier,
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                color = ColorPalette.color6,
            )
        }
    ) {
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(bottom = 20.dp)
        ) {

            // The banner slot is a single unkeyed item. Null shows a skeleton, a non-empty list
            // shows the carousel, and an empty list shows nothing. The 20dp spacer below is
            // emitted in all three cases.
            item {
                val bannerList = bigBannerList
                if (bannerList == null) {
                    // Big Banners
                    BigBannerSkeleton()
                } else if (bannerList.isNotEmpty()) {
                    BigBannerInfiniteLoop(
                        banners = bannerList,
                        autoScroll = bannerVisible,
                        modifier = Modifier.pressAction(onRefresh),
                        onBannerClicked = { viewModel.openUrl(it) }
                    )
                }
                Spacer(Modifier.size(20.dp))
            }


            // The value is copied into a local val so the null, emptiness and type checks below
            // can smart-cast; a delegated State property cannot be smart-cast.
            val widgetListSafe = widgetList
            when {
                widgetListSafe == null -> item {
                    // Widget Skeletons
                    WidgetsSkeleton()
                }

                // One lazy item is created per widget, keyed by its id. LazyColumn rejects
                // duplicate keys, so two widgets with the same id fail at runtime instead of
                // rendering twice.
                widgetListSafe.isNotEmpty() ->
                    // Discover Top Widgets
                    items(
                        count = widgetListSafe.size,
                        key = { index -> widgetListSafe[index].id },
                        contentType = { null }
                    ) { index ->
                        val widget = widgetListSafe[index]
                        // A widget with no items keeps its keyed slot but draws nothing. For
                        // example, a featured widget with an empty items list leaves a zero-height
                        // row.
                        val items = widget.items
                        if (items.isNotEmpty()) {
                            // Only these three types are drawn, and a widget of any other type
                            // renders nothing. Only FeaturedWidget gets pressAction, so presses on
                            // search and keyword widgets do not call showBanner.
                            when (widget) {
                                is FeaturedWidgetDomainModel -> {
                                    FeaturedWidget(
                                        icon = widget.icon,
                                        title = widget.title,
                                        more = widget.seeMore,
                                        itemList = widget.items,
                                        modifier = Modifier.pressAction(onRefresh),
                                        onItemClicked = { viewModel.openWidgetUrl(it, widget.ratTag) },
                                        onSeeMoreClicked = { viewModel.openSearchUrl(it, widget.ratTag) }
                                    )
                                }

                                is SearchWidgetDomainModel -> {
                                    SearchWidget(
                                        loaded = widget.isActive,
                                        uiType = widget.type,
                                        iconName = widget.icon,
                                        title = widget.title,
                                        itemList = widget.items,
                                        seeMore = widget.seeMore,
                                        onItemClicked = {
                                            if (widget.type == SearchType.COLLECT) {
                                                // COLLECT widgets pass a collect id, and every other
                                                // search type passes a coordinate UUID. The see-more
                                                // link splits the same way, between promotion URLs
                                                // and banner URLs.
                                                viewModel.openCollect(collectId = it, ratTag = widget.ratTag)
                                            } else {
                                                viewModel.openCoordinate(coordinateUUID = it, ratTag = widget.ratTag)
                                            }
                                        },
                                        onSeeMoreClicked = {
                                            if (widget.type == SearchType.COLLECT) {
                                                viewModel.openPromotionUrl(url = it, ratTag = widget.ratTag)
                                            } else {
                                                viewModel.openBanner(url = it, ratTag = widget.ratTag)
                                            }
                                        }
                                    )
                                }

                                is HotKeywordWidgetDomainModel -> {
                                    HotKeywordWidget(
                                        iconName = widget.icon,
                                        title = widget.title,
                                        keywords = widget.items,
                                        onItemClicked = { viewModel.openSearch(it, widget.ratTag) },
                                    )
                                }
                            }
                        }
                    }

                else -> item {
                    // Empty widget list
                    WidgetsNoContentMessage()
                }
            }
        }
    }

    // Report widgets that are at least 10% visible
    val visibleItemIds = lazyListState.getVisibleItemIds(coverage = 0.1F)
    // This runs on first composition and again whenever the visible id set or the page-view count
    // changes, cancelling the previous run. As a result, every widget still on screen is reported
    // again on each new page view, not only newly shown ones. Only entries whose second component
    // is a Long are passed on; any other type is skipped.
    LaunchedEffect(key1 = pageViewCount, key2 = visibleItemIds) {
        visibleItemIds.forEach { id ->
            (id.second as? Long)?.let { viewModel.onWidgetAppeared(it) }
        }
    }

    // The effect restarts only when the direction flips. setScrollUp therefore gets the first
    // value and then one call per change, not one call per frame.
    val isScrollingUp = lazyListState.isScrollingUp()
    LaunchedEffect(key1 = isScrollingUp) {
        viewModel.setScrollUp(isScrollingUp)
    }
}

@Composable
fun WidgetTitleSkeleton(modifier: Modifier = Modifier) {
    // A fixed 130 by 22 dp block filled with ColorPalette.color9. The Row has no children and
    // serves only as a placeholder shape.
    Row(
        modifier = modifier
            .width(130.dp)
            .height(22.dp)
            .background(ColorPalette.color9),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

    }
}

@Composable
fun WidgetsNoContentMessage() {
    // This is reached only when the widget list has loaded and is empty. The text fills the width,
    // is padded by 16dp and is centred.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        text = stringResource(id = R.string.discover_filtered_list_empty),
        textAlign = TextAlign.Center
    )
}

@Composable
fun WidgetsSkeleton() {
    // One placeholder for each widget kind, stacked in the order featured, search, keyword. The
    // three are emitted together as a single lazy item while the widget list is null.
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        FeaturedWidgetSkeleton()
        SearchWidgetSkeleton()
        KeywordWidgetSkeleton()
    }
}

/**
 * Runs [action] when a press starts on the element. The press is only watched, not taken, so the
 * banners' and widgets' own clicks still get it.
 */
fun Modifier.pressAction(action: () -> Unit): Modifier = pointerInput(action) {
    // Each loop handles one gesture: it waits for the first down, runs the action, then waits
    // until all pointers are up before watching again. The action therefore fires once per press,
    // even with several fingers.
    awaitEachGesture {
        // With requireUnconsumed = false, a down still counts after a child has consumed it.
        // Because the action fires at touch-down, the start of a scroll or swipe triggers it as
        // well as a tap.
        awaitFirstDown(requireUnconsumed = false)
        action()
    }
}
