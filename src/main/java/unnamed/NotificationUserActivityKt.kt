/*
 * Renders the user-activity notification list and its items with Jetpack Compose, and shows a
 * skeleton placeholder while data is loading or refreshing. UserActivityContent picks between the
 * real list and LoadingPlaceholder, then renders each notification through UserActivityItem. Each
 * item is a row of LeftImage, UserActivityText with a type icon and date, and RightImage, all
 * chosen by the model's UserActivityType. Clicks on the left image, the text column and the right
 * image go to three separate callbacks that receive the clicked model. Two LaunchedEffects report
 * back to the caller: one asks for the next page when an item near the end becomes visible, and
 * one reports the scrolled state.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.braze.support.ifNonEmpty
import com.valvilio.room.R
import com.valvilio.room.model.UserActivityNotificationModel
import com.valvilio.room.model.UserActivityType
import coil.compose.AsyncImage

/**
 * Shows the 52dp avatar or icon on the left of an item. The type decides both which nested model
 * supplies the URL and the clip shape: rank icons get a square crop and everything else a circle.
 * Any null along the chain yields a null URL rather than an exception.
 */
@Composable
private fun LeftImage(model: UserActivityNotificationModel, onClick: () -> Unit) {

    // Destructured as (url, shape) so that a single modifier below can be built from whichever
    // branch matched.
    val (imageUrl, shape) = when (model.type) {
        UserActivityType.follow_user -> Pair(
            model.follower?.profile?.imageAvatar?.scaledDownUrlString,
            CircleShape
        )

        UserActivityType.ranked_up -> Pair(
            model.rank?.rankIconUrlDetail,
            RectangleShape
        )

        UserActivityType.recollect -> {
            Pair(
                model.recollect?.user?.profile?.imageAvatar?.scaledDownUrlString,
                CircleShape
            )
        }

        // All four comment types take the commenter's avatar from model.comment, not model.user.
        UserActivityType.collect_commented,
        UserActivityType.collection_commented,
        UserActivityType.other_collect_commented,
        UserActivityType.other_collection_commented -> Pair(
            model.comment?.user?.profile?.imageAvatar?.scaledDownUrlString,
            CircleShape
        )

        else -> Pair(
            model.user?.profile?.imageAvatar?.scaledDownUrlString,
            CircleShape
        )
    }

    val modifier = Modifier
        .testTag("Notification-UserActivity-Item-LeftImage")
        .size(52.dp)
        .clip(shape)

    // Affiliate items ignore the computed URL and use a bundled drawable. They still get the
    // circle clip, because the else branch supplied CircleShape.
    if (model.type == UserActivityType.affiliate) {
        Image(
            painter = painterResource(id = R.drawable.nt_image_affiliate),
            contentDescription = null,
            modifier = modifier.clickable { onClick() }
        )
    } else {
        // The same profile drawable serves as both the placeholder while loading and the error
        // image, so a failed load looks like an empty avatar.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = modifier.clickable { onClick() },
            placeholder = painterResource(id = R.drawable.user_profile),
            error = painterResource(id = R.drawable.user_profile),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Shows the thumbnail of the liked or commented content on the right. When the chosen URL is null,
 * nothing is emitted, and the weighted text column in UserActivityItem takes the freed width.
 */
@Composable
private fun RightImage(model: UserActivityNotificationModel, onClick: () -> Unit) {
    val imageUrl = when (model.type) {
        UserActivityType.collection_commented,
        UserActivityType.other_collection_commented,
        UserActivityType.collection_liked -> model.collection?.imageIcon?.scaledDownUrlString

        // Coordinate thumbnails come from topImage.url rather than a scaled-down URL, unlike the
        // other branches.
        UserActivityType.coordinate_commented,
        UserActivityType.coordinate_liked,
        UserActivityType.other_coordinate_commented -> model.coordinate?.topImage?.url


        else -> model.collect?.imageTop?.scaledDownUrlString
    }

    // Nothing is emitted for a null URL, so only a non-null URL can reach the common_no_image
    // error fallback.
    if (imageUrl != null) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .testTag("Notification-UserActivity-Item-RightImage")
                .size(52.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable { onClick() },
            error = painterResource(id = R.drawable.common_no_image)
        )
    }
}

/**
 * Builds the notification sentence as up to three parts: optional leading text, the actor's name
 * in bold, and trailing text, all chosen by type. For example, other_collect_commented yields
 * "<before> " + bold "<commenter> " + "<after>". For follow_user with a null follower, the name is
 * "" and the sentence is just the follow string.
 */
@Composable
private fun UserActivityText(model: UserActivityNotificationModel) {
    val (beforeName, name, afterName) = when (model.type) {
        UserActivityType.follow_user -> Triple(
            "",
            (model.follower?.fullname ?: ""),
            stringResource(R.string.notifications_text_follow)
        )

        // Ranked-up and affiliate notifications have no actor, so only the trailing string is
        // shown.
        UserActivityType.ranked_up -> Triple(
            "",
            "",
            stringResource(R.string.notification_ranked_up)
        )

        UserActivityType.recollect -> Triple(
            "",
            (model.recollect?.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_recollect),
        )

        // Comment types take the name from the comment's author, while like and coordinate types
        // take it from model.user.
        UserActivityType.collect_commented -> Triple(
            "",
            (model.comment?.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_comment)
        )

        UserActivityType.collection_commented -> Triple(
            "",
            (model.comment?.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_collection_comment_after_name),
        )

        UserActivityType.other_collect_commented -> Triple(
            stringResource(R.string.notifications_text_other_comment_before_name),
            (model.comment?.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_other_comment_after_name)
        )

        UserActivityType.other_collection_commented -> Triple(
            stringResource(R.string.notifications_text_other_collection_comment_before_name),
            (model.comment?.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_other_comment_after_name)
        )

        UserActivityType.collection_liked -> Triple(
            "",
            (model.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_collection_like)
        )

        UserActivityType.coordinate_commented -> Triple(
            "",
            (model.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_coordinate_comment_after_name)
        )

        UserActivityType.coordinate_liked -> Triple(
            "",
            (model.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_coordinate_like)
        )

        UserActivityType.other_coordinate_commented -> Triple(
            stringResource(R.string.notifications_text_other_coordinate_comment_before_name),
            (model.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_other_comment_after_name)
        )

        UserActivityType.affiliate -> Triple(
            "",
            "",
            stringResource(R.string.notifications_text_affiliate)
        )

        UserActivityType.collect_liked -> Triple(
            "",
            (model.user?.fullname ?: ""),
            stringResource(R.string.notifications_text_like)
        )

        else -> Triple("", "", "")
    }

    // Each non-empty part is appended with a trailing space so that the parts do not run together.
    // Empty parts add nothing, so they never leave a double space.
    val builder = AnnotatedString.Builder()
        .apply {
            beforeName.ifNonEmpty {
                append(it)
                append(" ")
            }
            // The user's name is shown in bold
            name.ifNonEmpty {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(it)
                    append(" ")
                }
            }
            append(afterName)
        }
        .toAnnotatedString()

    // With minLines and maxLines both set to 3, every item's text block has the same height: short
    // sentences are padded to three lines, and longer ones end in an ellipsis.
    Text(
        text = builder,
        modifier = Modifier
            .testTag("Notification-UserActivity-Item-ContentText")
            .padding(end = 4.dp),
        color = ColorPalette.color10,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        minLines = 3,
        style = NotificationTextStyles.contentText(MaterialTheme.typography)
    )
}

/**
 * Lays out one notification as a full-width row with three separate click targets, each forwarded
 * to its own callback. The middle column has weight 1f, so it fills whatever width the two 52dp
 * images leave.
 */
@Composable
fun UserActivityItem(
    notificationModel: UserActivityNotificationModel,
    onItemLeftClicked: () -> Unit,
    onItemContentClicked: () -> Unit,
    onItemRightClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .testTag("Notification-UserActivity-Item")
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        LeftImage(
            model = notificationModel,
            onClick = onItemLeftClicked
        )
        // Only this column is clickable for content. Taps on the side images go to their own
        // callbacks instead.
        Column(
            modifier = Modifier
                .padding(start = (8.dp))
                .weight(1f)
                .clickable { onItemContentClicked() }
        ) {
            UserActivityText(
                model = notificationModel
            )

            Row(
                modifier = Modifier
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The small type icon and the date are each shown only when their value is
                // non-null, so either can be missing from the row.
                notificationModel.type?.let {
                    Image(
                        painter = painterResource(id = it.typeIcon()),
                        contentDescription = null,
                        modifier = Modifier
                            .testTag("Notification-UserActivity-Item-MiniIcon")
                            .size(20.dp)
                            .padding(end = 4.dp)
                    )
                }

                notificationModel.createdAt?.let {
                    PrettyDateWithinDuration(
                        date = it,
                        modifier = Modifier.testTag("Notification-UserActivity-Item-Date")
                    )
                }
            }
        }

        RightImage(
            model = notificationModel,
            onClick = onItemRightClicked
        )
    }
}

/**
 * Maps each activity type to the small pink icon in the item footer. This when has no else branch,
 * so it compiles only while it names every UserActivityType, and a new type needs a branch here.
 */
@DrawableRes
private fun UserActivityType.typeIcon(): Int = when (this) {
    UserActivityType.follow_user -> R.drawable.ic_notifications_flag_pink
    UserActivityType.ranked_up -> R.drawable.ic_notifications_user_pink
    UserActivityType.recollect -> R.drawable.ic_notifications_repost_pink
    UserActivityType.collect_commented,
    UserActivityType.collection_commented,
    UserActivityType.other_collect_commented,
    UserActivityType.other_collection_commented,
    UserActivityType.coordinate_commented,
    UserActivityType.other_coordinate_commented -> R.drawable.ic_notifications_comment_pink
    UserActivityType.collection_liked,
    UserActivityType.coordinate_liked,
    UserActivityType.collect_liked -> R.drawable.ic_notifications_favorite_pink
    UserActivityType.affiliate -> R.drawable.ic_notifications_point_pink
}

/**
 * A fixed stack of six skeleton rows, each followed by a separator, shown in place of the list
 * while data is loading or refreshing.
 */
@Composable
private fun LoadingPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        repeat(6) {
            UserActivityItemSkeleton()
            NotificationListSeparator()
        }
    }
}

/**
 * Top-level list screen. The real list is shown only when data is loaded and no refresh is
 * running. In every other case the skeleton is shown, so a pull-to-refresh replaces the current
 * items with placeholders. Paging and scroll state go back to the caller through onBottomOfList
 * and onListScrolled.
 */
@Composable
internal fun UserActivityContent(
    userActivityUiState: UserActivityUiState,
    lazyListState: LazyListState,
    isRefreshing: Boolean,
    isLoadingMore: Boolean,
    onUserActivityItemLeftClicked: (UserActivityNotificationModel) -> Unit,
    onUserActivityItemContentClicked: (UserActivityNotificationModel) -> Unit,
    onUserActivityItemRightClicked: (UserActivityNotificationModel) -> Unit,
    onListScrolled: (Boolean) -> Unit,
    onBottomOfList: () -> Unit,
) {
    val modifier = Modifier.fillMaxSize()
    if (userActivityUiState.isDataLoaded && !isRefreshing) {
        Column(
            modifier = modifier
        ) {
            // The list takes weight 1f inside the Column, so the loading spinner below it keeps
            // its own space at the bottom instead of being scrolled away. The 64dp bottom padding
            // keeps the last item clear of anything drawn over the list's bottom edge.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = lazyListState,
                contentPadding = PaddingValues(
                    bottom = 64.dp
                )
            ) {
                // An empty result still renders as a single message item, so the list never has
                // zero children once loaded.
                if (userActivityUiState.isNotificationsEmpty) {
                    item {
                        NotificationNoContentMessage()
                    }
                } else {
                    val list = userActivityUiState.notifications
                    // Items are indexed by position, so the lazy item index equals the
                    // notification index. The paging check below relies on this.
                    items(list.size) {
                        val item = list[it]
                        // Unread notifications get a different background color from read ones.
                        val background = if (item.isNew) {
                            ColorPalette.color7
                        } else {
                            ColorPalette.color1
                        }

                        Column(
                            modifier = Modifier
                                .testTag("Notification-UserActivity")
                                .wrapContentSize()
                                .background(background)
                        ) {
                            UserActivityItem(
                                notificationModel = item,
                                onItemLeftClicked = { onUserActivityItemLeftClicked(item) },
                                onItemContentClicked = { onUserActivityItemContentClicked(item) },
                                onItemRightClicked = { onUserActivityItemRightClicked(item) }
                            )

                            NotificationListSeparator()
                        }
                    }
                }
            }

            if (isLoadingMore) {
                LoadingSpinner()
            }
        }
        // The list returned by check() is the key of the paging effect, so the effect restarts
        // whenever that value changes, not on every recomposition.
        val items: List<Pair<Int, Any>> = lazyListState.check()

        // Request the next page once one of the last items becomes visible
        LaunchedEffect(key1 = items) {
            // The trigger index is five from the end, or the last index for short lists. For
            // example, 12 notifications give index 7, and 3 give index 2. With no notifications,
            // lastIndex is -1, which no visible item has, so an empty list never requests more.
            val index =
                if (userActivityUiState.notifications.size >= 5) userActivityUiState.notifications.size - 5 else userActivityUiState.notifications.lastIndex

            // Only the single trigger index is tested. If that item is scrolled past between two
            // changes of the key, no request is made until it is visible again.
            if (lazyListState.layoutInfo.visibleItemsInfo.any { it.index == index }) {
                onBottomOfList()
            }
        }

        // Keyed on the boolean itself, so onListScrolled runs once on the first composition and
        // again only when the scrolled state flips.
        val isScrolled = lazyListState.isScrolled()
        LaunchedEffect(key1 = isScrolled) {
            onListScrolled(isScrolled)
        }
    } else {
        LoadingPlaceholder(
            modifier = modifier
        )
    }
}

/**
 * Placeholder row that mirrors the UserActivityItem layout: a 52dp circle, a weighted column of
 * three bars and a 52dp square on the right. It is drawn in a single flat color so the loading
 * state matches the final item size.
 */
@Composable
private fun UserActivityItemSkeleton() {
    Row(
        modifier = Modifier
            .testTag("Notification-UserActivity-Item-Skeleton")
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(
                    color = ColorPalette.color9
                )
        )
        Column(
            modifier = Modifier
                .padding(start = (8.dp))
                .weight(1f)
        ) {
            // The first two full-width bars stand in for the three-line text.
            Box(
                modifier = Modifier
                    .padding(
                        bottom = 8.dp
                    )
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(
                        color = ColorPalette.color9,
                        shape = RectangleShape
                    )
            )
            Box(
                modifier = Modifier
                    .padding(
                        bottom = 8.dp
                    )
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(
                        color = ColorPalette.color9,
                        shape = RectangleShape
                    )
            )
            // The 30%-width bar stands in for the type icon and date footer.
            Box(
                modifier = Modifier
                    .padding(
                        top = 10.dp
                    )
                    .fillMaxWidth(0.3f)
                    .height(20.dp)
                    .background(
                        color = ColorPalette.color9,
                        shape = RectangleShape
                    )
            )
        }
        // This square is always drawn, even though real items may omit the right image.
        Box(
            modifier = Modifier
                .padding(start = 8.dp)
                .size(52.dp)
                .background(
                    color = ColorPalette.color9,
                    shape = RectangleShape
                )
        )
    }
}
