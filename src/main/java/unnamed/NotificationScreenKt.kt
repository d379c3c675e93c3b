/*
 * Builds the notification screen in Compose: a pull-to-refresh container around a two-tab pager
 * that shows either news items or user activity items. NotificationScreen reads LiveData and
 * StateFlow values from the view model as plain values and passes them down to NotificationTabs.
 * It also passes lambdas that send clicks, scrolls, end-of-list and tab selections back to the
 * view model. Tab indexes are the ordinals of NotificationsContentType, so tab order follows the
 * enum order. The date helpers format a Date with a Japanese-locale formatter and draw it through
 * the shared PrettyDate text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import com.valvilio.room.R
import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UserActivityNotificationModel
import com.valvilio.room.notification.NotificationsContentType
import java.util.Date
import java.util.Locale

@Composable
fun PrettyDateYear(date: Date, modifier: Modifier = Modifier) {
    // The locale is fixed to Locale.JAPAN, so the output does not follow the device language, and
    // a new formatter is built on each recomposition.
    val formatter = DateFormatter(Locale.JAPAN)
    // Date() passes the current moment alongside the target date; the text is computed during
    // composition and changes only when this composable recomposes.
    val fullDisplayDate = formatter.formatAbsolute(LocalContext.current, date, Date())

    PrettyDate(fullDisplayDate, modifier)
}

@Composable
fun NotificationListSeparator() {
    // The 76dp start padding indents the 1dp line from the left edge, while fillMaxWidth still
    // stretches it across the rest of the row.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 76.dp)
            .height(1.dp)
            .background(ColorPalette.color9)
    )
}

@Composable
fun NotificationNoContentMessage() {
    // The test tag lets UI tests find this empty-state message; the extra 48dp top padding pushes
    // it down from the tab row.
    Text(
        text = stringResource(id = R.string.notifications_no_content_message),
        modifier = Modifier
            .testTag("Notification-NoContentMessage")
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .padding(top = 48.dp),
        color = ColorPalette.color12,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Notification screen: news and user activity tabs inside a [PullToRefreshBox],
 * so the content can be refreshed by pulling down.
 *
 * @param viewModel is the [NotificationsViewModel].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationScreen(viewModel: NotificationsViewModel) {
    // Every flag starts as false through observeAsState, so until the LiveData emits, the screen
    // composes as if nothing were loading.
    val loading = viewModel.pagingLoading.observeAsState(initial = false)
    val refreshingNewsItems = viewModel.newsGestureRefreshing.observeAsState(initial = false)
    val refreshingUserActivityItems = viewModel.activityGestureRefreshing.observeAsState(initial = false)
    val contentLoading = viewModel.initialLoading.observeAsState(initial = false)
    val refreshing = viewModel.pullDownIndicator.observeAsState(initial = false)
    // The same state object goes to the box and to the custom indicator, so both follow the same
    // pull distance.
    val refreshingState = rememberPullToRefreshState()

    // Only pullDownIndicator drives the spinner here; the per-tab gesture flags and the paging
    // flag reach the tabs separately.
    PullToRefreshBox(
        isRefreshing = refreshing.value,
        onRefresh = { viewModel.refreshWithPullDown() },
        modifier = Modifier
            .testTag("Notification-Screen")
            .background(Color.White)
            .fillMaxSize(),
        state = refreshingState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = refreshingState,
                isRefreshing = refreshing.value,
                modifier = Modifier.align(Alignment.TopCenter),
                color = ColorPalette.color6
            )
        }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both tab states are collected on every composition, even though only the selected
            // tab's content uses one of them.
            val roomNewsUiState = viewModel.newsState.collectAsState().value
            val userActivityUiState = viewModel.activityState.collectAsState().value

            // The enum is turned into its ordinal because NotificationTabs and
            // FixedTabPagingContent work with Int tab indexes.
            val selectedTab = viewModel.currentTab.ordinal
            // List order matters: index 0 holds the news flag and index 1 the activity flag,
            // matching the ROOM_NEWS and USER_ACTIVITY ordinals.
            val loadMoreProgressMap = listOf(
                refreshingNewsItems.value,
                refreshingUserActivityItems.value
            )
            val isLoading = contentLoading.value
            // The paging-loading flag is passed under the name isLatestRoomNewsShown, and only
            // UserActivityContent receives it.
            val isLatestRoomNewsShown = loading.value
            NotificationTabs(
                selectedTab = selectedTab,
                roomNewsUiState = roomNewsUiState,
                userActivityUiState = userActivityUiState,
                tabLoadingState = loadMoreProgressMap,
                loading = isLoading,
                isLatestRoomNewsShown = isLatestRoomNewsShown,
                onListScrolled = { viewModel.setScrollUp(it) },
                onRoomNewsItemClicked = { newsNotificationModel ->
                    viewModel.onNewsItemClicked(newsNotificationModel)
                },
                onUserActivityItemLeftClicked = { activityNotificationModel ->
                    viewModel.handleActivityClick(activityNotificationModel)
                },
                onUserActivityItemContentClicked = { activityNotificationModel ->
                    viewModel.dispatchActivityNavigation(activityNotificationModel)
                },
                onUserActivityItemRightClicked = { activityNotificationModel ->
                    viewModel.openActivityTarget(activityNotificationModel)
                },
                onBottomOfList = { viewModel.loadMoreIfNeeded() },
                onTabSelected = { tabIndex, triggerRefresh ->
                    if (tabIndex == NotificationsContentType.ROOM_NEWS.ordinal) {
                        // triggerRefresh is forwarded unchanged, and any index other than the two
                        // enum ordinals falls through both branches and does nothing.
                        viewModel.refreshNewsFromGesture(triggerRefresh)
                    } else if (tabIndex == NotificationsContentType.USER_ACTIVITY.ordinal) {
                        viewModel.refreshActivitiesFromGesture(triggerRefresh)
                    }
                }
            )
        }
    }
}

@Composable
fun NotificationTabs(
    selectedTab: Int,
    roomNewsUiState: NewsState,
    userActivityUiState: UserActivityUiState,
    tabLoadingState: List<Boolean>?,
    loading: Boolean,
    isLatestRoomNewsShown: Boolean,
    onListScrolled: (scrolledUp: Boolean) -> Unit,
    onRoomNewsItemClicked: (NewsNotificationModel) -> Unit,
    onUserActivityItemLeftClicked: (UserActivityNotificationModel) -> Unit,
    onUserActivityItemContentClicked: (UserActivityNotificationModel) -> Unit,
    onUserActivityItemRightClicked: (UserActivityNotificationModel) -> Unit,
    onBottomOfList: () -> Unit,
    onTabSelected: (Int, Boolean) -> Unit
) {

    // Each list state is remembered here, above the tab content, so each tab keeps its own scroll
    // position while NotificationTabs stays in the composition.
    val roomNewsListState = rememberLazyListState()
    val userActivityListState = rememberLazyListState()

    // The title map is keyed by the same ordinals used in the content lambda below, so a tab's
    // title and its content always share an index.
    FixedTabPagingContent(
        selectedTab, hashMapOf(
            NotificationsContentType.ROOM_NEWS.ordinal to stringResource(R.string.notifications_news),
            NotificationsContentType.USER_ACTIVITY.ordinal to stringResource(R.string.notifications_activity)
        ), tabLoadingState,
        modifier = Modifier
            .testTag("Notification-Tabs"),
        onTabSelected = onTabSelected
    ) { tabIndex ->
        if (tabIndex == NotificationsContentType.ROOM_NEWS.ordinal) {
            // The news tab gets no bottom-of-list callback, so only the activity tab can request
            // more pages through onBottomOfList.
            NotificationRoomNewsContent(
                roomNewsUiState,
                roomNewsListState,
                loading,
                onRoomNewsItemClicked,
                onListScrolled
            )
        } else if (tabIndex == NotificationsContentType.USER_ACTIVITY.ordinal) {
            // The shared loading flag goes to both tabs, so an initial load shows in whichever tab
            // is open.
            UserActivityContent(
                userActivityUiState,
                userActivityListState,
                loading,
                isLatestRoomNewsShown,
                onUserActivityItemLeftClicked,
                onUserActivityItemContentClicked,
                onUserActivityItemRightClicked,
                onListScrolled,
                onBottomOfList
            )
        }
    }
}

@Composable
private fun PrettyDate(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .padding(start = 4.dp),
        color = ColorPalette.color11,
        style = prettyDateStyle(
            MaterialTheme.typography
        )
    )
}

@Composable
fun PrettyDateWithinDuration(date: Date, modifier: Modifier = Modifier) {
    // This variant uses formatWithFallback with the month-day format resource instead of comparing
    // against the current time as PrettyDateYear does.
    val formatter = DateFormatter(Locale.JAPAN)
    val fullDisplayDate = formatter.formatWithFallback(LocalContext.current, date, R.string.date_format_month_day)

    PrettyDate(fullDisplayDate, modifier)
}
