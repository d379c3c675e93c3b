/*
 * Shows a notifications news screen in Compose. While data is missing or loading it draws a column
 * of grey skeleton rows; otherwise it fills a lazy list with an optional user-specific section and
 * a general section. Each entry is an item row wrapped in a clickable cell whose background
 * depends on read state. The caller owns the LazyListState and the click handler, and receives
 * scroll-state changes through a callback.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valvilio.room.R
import com.valvilio.room.model.NewsNotificationModel
import coil.compose.AsyncImage

@Composable
internal fun NotificationRoomNewsContent(
    roomNewsUIState: NewsState,
    lazyListState: LazyListState,
    isLoading: Boolean,
    onItemClicked: (roomNews: NewsNotificationModel) -> Unit,
    onListScrolled: (isScrolled: Boolean) -> Unit
) {
    // Both conditions must clear before the list appears: not yet loaded, or loaded but still
    // reloading, each shows the placeholder.
    if (!roomNewsUIState.isDataLoaded || isLoading) {
        NotificationRoomNewsLoadingPlaceholder()
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("Notification-RoomNews"),
            state = lazyListState,
            contentPadding = PaddingValues(bottom = 128.dp),
            content = {
                buildNewsList(
                    roomNewsUIState,
                    onItemClicked,
                    this
                )
            }
        )

        // Report scroll state changes to the caller
        val isScrolled = lazyListState.isScrolled()
        // Keyed on the boolean, the effect restarts only when the value flips, plus once on first
        // composition. The caller gets one call per change rather than one per recomposition.
        LaunchedEffect(isScrolled) {
            onListScrolled(isScrolled)
        }
    }
}

/**
 * Builds the list in a fixed order: user title, user items, "all" title, other items. Example: two
 * user items and three others give 1 + 2 + 1 + 3 = 7 entries. With no user items and three others,
 * there are just three rows and no titles.
 */
private fun buildNewsList(
    roomNewsUIState: NewsState,
    onItemClicked: (roomNews: NewsNotificationModel) -> Unit,
    lazyListScope: LazyListScope
) {
    // This check wins over both lists. The single dummy row is drawn bare, with no cell
    // background, click handling or separator.
    if (roomNewsUIState.isNewsEmpty) {
        lazyListScope.item {
            NotificationRoomNewsItem(newsItem = buildRoomNewsDummy())
        }
    } else {
        if (roomNewsUIState.forUserItems.isNotEmpty()) {
            // For user count section
            lazyListScope.item {
                NotificationRoomNewsSectionTitle(R.string.room_list_message_count)
            }

            // user only news
            lazyListScope.items(roomNewsUIState.forUserItems, key = null) {
                NotificationRoomNewsItemCell(
                    it,
                    onItemClicked
                )
            }

            // For All News Section
            if (roomNewsUIState.otherItems.isNotEmpty()) {
                lazyListScope.item {
                    NotificationRoomNewsSectionTitle(R.string.room_list_message_all)
                }
            }
        }

        // All news
        lazyListScope.items(roomNewsUIState.otherItems, key = null) {
            NotificationRoomNewsItemCell(
                it,
                onItemClicked
            )
        }
    }
}

private fun buildRoomNewsDummy(): NewsNotificationModel {
    return NewsNotificationModel(id = 0, text = "")
}

@Composable
internal fun NotificationRoomNewsItem(newsItem: NewsNotificationModel) {
    Row(
        modifier = Modifier.testTag("Notification-RoomNews-Item")
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A missing thumbnail passes a null model to the image loader. The error painter is the
        // fallback drawn when the image cannot be shown.
        AsyncImage(
            model = newsItem.imageThumbnail?.url,
            contentDescription = null,
            modifier = Modifier.testTag("Notification-RoomNews-Item-ThumbnailImage")
                .size(52.dp),
            error = painterResource(id = R.drawable.common_no_image)
        )

        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Setting both min and max lines to 3 gives every row the same text height. Longer
            // text is cut with an ellipsis.
            Text(
                text = newsItem.text,
                modifier = Modifier.testTag("Notification-RoomNews-Item-ContentText"),
                color = ColorPalette.color10,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                minLines = 3,
                style = NotificationTextStyles.contentText(MaterialTheme.typography)
            )

            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_notifications_news_pink),
                    contentDescription = null,
                    modifier = Modifier.testTag("Notification-RoomNews-Item-MiniIcon")
                        .size(20.dp)
                        .padding(end = 4.dp)
                )

                // Without a start time the row shows only the small icon, with no date beside it.
                newsItem.startTime?.let {
                    PrettyDateYear(
                        date = it,
                        modifier = Modifier.testTag("Notification-RoomNews-Item-Date")
                    )
                }
            }
        }
    }
}

/**
 * Wraps one item row with a read-state background and a trailing separator, and forwards the
 * clicked model to the caller unchanged.
 */
@Composable
private fun NotificationRoomNewsItemCell(
    model: NewsNotificationModel,
    onItemClicked: (roomNews: NewsNotificationModel) -> Unit
) {
    // Unread entries use color7 and read entries use color1, so read state is visible only through
    // the cell background.
    val backgroundColor = if (!model.isRead) {
        ColorPalette.color7
    } else {
        ColorPalette.color1
    }

    // The clickable covers the whole column, so taps on the separator also count as item clicks.
    Column(
        modifier = Modifier.wrapContentSize()
            .background(backgroundColor)
            .clickable { onItemCellClick(onItemClicked, model) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NotificationRoomNewsItem(
            newsItem = model
        )
        NotificationListSeparator()
    }
}

/**
 * Only forwards the model to the callback. Keeping it separate leaves the click path in one place
 * for every cell.
 */
private fun onItemCellClick(onItemClicked: (roomNews: NewsNotificationModel) -> Unit, model: NewsNotificationModel) {
    onItemClicked(model)
}

/**
 * Mirrors the real item's geometry with 16dp outer padding, a 52dp square and 8dp start padding.
 * Swapping placeholder for content then keeps rows roughly aligned.
 */
@Composable
private fun NotificationRoomNewsItemSkeleton() {
    Row(
        modifier = Modifier.testTag("Notification-RoomNews-Item-Skeleton")
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier.size(52.dp)
                .background(ColorPalette.color9, RectangleShape)
        )

        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two full-width bars stand in for the content text lines.
            Box(
                modifier = Modifier.padding(bottom = 8.dp)
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(ColorPalette.color9, RectangleShape)
            )
            Box(
                modifier = Modifier.padding(bottom = 8.dp)
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(ColorPalette.color9, RectangleShape)
            )
            // This narrower bar at 30% width takes the place of the icon-and-date row.
            Box(
                modifier = Modifier.padding(top = 10.dp)
                    .fillMaxWidth(.3f)
                    .height(20.dp)
                    .background(ColorPalette.color9, RectangleShape)
            )
        }
    }
}

@Composable
internal fun NotificationRoomNewsLoadingPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Draws exactly six skeleton rows, each with a separator, whatever number of items later
        // arrives.
        repeat(6) {
            NotificationRoomNewsItemSkeleton()
            NotificationListSeparator()
        }
    }
}

/**
 * Draws a padded section heading from a string resource in color5 with the theme's titleMedium
 * style.
 */
@Composable
private fun NotificationRoomNewsSectionTitle(@StringRes titleRes: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = titleRes),
        modifier = modifier.padding(
            start = 16.dp,
            top = 10.dp,
            end = 16.dp,
            bottom = 10.dp
        ),
        color = ColorPalette.color5,
        style = MaterialTheme.typography.titleMedium
    )
}
