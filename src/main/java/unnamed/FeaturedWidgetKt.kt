/*
 * Renders a horizontally scrolling featured widget with two parts: a header row holding an icon, a
 * title and an optional see-more link, and a LazyRow of item cards built by FeaturedItem. When a
 * see-more model is given, the row ends with a see-more tile. Clicking a card passes its openUrl
 * to onItemClicked, and both see-more entries pass moreUrl to onSeeMoreClicked. FeaturedWidget
 * keeps a showTitle flag, set from the row's visible-item ids, that hides the header link once the
 * trailing see-more tile is the last visible item. FeaturedItemSkeleton and FeaturedWidgetSkeleton
 * draw fixed placeholders of a similar shape.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valvilio.room.R
import com.valvilio.room.model.FeaturedWidgetItemDomainModel
import com.valvilio.room.model.WidgetSeeMoreDomainModel
import coil.compose.AsyncImage

/**
 * A 128dp-wide card whose 4dp padding on each side leaves exactly 120dp, the width of the image.
 * The whole card is one click target that reports item.openUrl.
 */
@Composable
fun FeaturedItem(item: FeaturedWidgetItemDomainModel, onItemClicked: (String) -> Unit) {
    Box(
        modifier = Modifier
            .testTag("Discover-Top-FeatureWidget-Item")
            .width(128.dp)
            .wrapContentHeight()
            .customShadow(
                color = ColorPalette.color14,
                offsetY = 4.dp,
                blurRadius = 2.dp
            )
            .background(Color.White, shape = RoundedCornerShape(4.dp))
            .clickable { onItemClicked(item.openUrl) }
    ) {
        Column(
            modifier = Modifier
                .padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // If the image fails to load, the no-image drawable is shown instead. ContentScale.Fit
            // keeps the whole image inside the 120dp square without cropping.
            AsyncImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .testTag("Discover-Top-FeatureWidget-Item-Image")
                    .size(120.dp),
                contentScale = ContentScale.Fit,
                error = painterResource(id = R.drawable.common_no_image)
            )
            // When name is null the text is omitted, so the card is only as tall as the image plus
            // padding. Longer names are cut to two lines with an ellipsis.
            item.name?.let {
                Text(
                    modifier = Modifier
                        .testTag("Discover-Top-FeatureWidget-Item-ContentText")
                        .padding(top = 4.dp),
                    text = it,
                    style = NotificationTextStyles.contentText(MaterialTheme.typography),
                    color = ColorPalette.color11,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Loading placeholder for one card: a 100dp block with a 100x16dp bar under it, smaller than the
 * real 120dp image.
 */
@Composable
fun FeaturedItemSkeleton() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(ColorPalette.color9)
        )
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .width(100.dp)
                .height(16.dp)
                .background(ColorPalette.color9)
        )
    }
}

/**
 * The modifier parameter is applied only to the LazyRow. The outer Column always builds its own
 * modifiers.
 */
@Composable
fun FeaturedWidget(
    icon: String?,
    title: String?,
    more: WidgetSeeMoreDomainModel?,
    itemList: List<FeaturedWidgetItemDomainModel>,
    modifier: Modifier,
    onItemClicked: (String) -> Unit,
    onSeeMoreClicked: (String) -> Unit
) {
    // Starts false, so the header see-more link is shown until the effect below finds the see-more
    // tile as the last visible item. Once true, it stays true until a later non-empty visible list
    // ends with a different item.
    var showTitle by remember { mutableStateOf(false) }

    // Held here so the same scroll state drives the LazyRow and the visible-item query after it.
    val lazyListState = rememberLazyListState()

    Column(
        modifier = Modifier
            .testTag("Discover-Top-FeatureWidget")
            .padding(vertical = widgetPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The unweighted icon is measured first, and the remaining width is then split by weight.
        // With both a title (1f) and a link (0.6f), the title gets 1/1.6 = 62.5% and the link
        // 37.5%. Without a title, the link takes all of it.
        Row(
            modifier = Modifier
                .heightIn(min = 32.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            WidgetIcon(icon)
            title?.let { t ->
                WidgetTitle(t, modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp))
            }
            // The link appears only when a see-more model exists and showTitle is false. Its text
            // is right-aligned, single-line and ellipsised, followed by a chevron.
            more?.let { m ->
                if (!showTitle) {
                    Row(
                        modifier = Modifier
                            .testTag("Discover-Top-FeatureWidget-SeeMore")
                            .weight(0.6f)
                            .clickable { onSeeMoreClicked(m.moreUrl) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = m.moreText,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.titleMedium,
                            color = ColorPalette.color5
                        )
                        Image(
                            painter = painterResource(id = R.drawable.chevronrightslimlarge),
                            contentDescription = null
                        )
                    }
                }
            }
        }
        // contentPadding insets the first and last items by 16dp, matching the header's horizontal
        // padding, while spacedBy puts 8dp between neighbours.
        LazyRow(
            state = lazyListState,
            modifier = modifier.padding(top = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            // The card's callback argument is ignored here and item.openUrl is passed directly,
            // which is the same value FeaturedItem supplies.
            items(itemList) { item ->
                FeaturedItem(item) {
                    onItemClicked(item.openUrl)
                }
            }
            more?.let {
                // This key must match the string compared in the effect below. Item cards get no
                // explicit key, so only this tile is meant to match it.
                item(key = "FeaturedWidgetItemSeeMore") {
                    WidgetItemSeeMore(
                        text = it.moreText,
                        modifier = Modifier.size(148.dp)
                    ) {
                        onSeeMoreClicked(it.moreUrl)
                    }
                }
            }
        }
    }

    // Recomputed on every composition of this function. As the LaunchedEffect key, a value that
    // differs from the previous one restarts the effect.
    val visibleItems = lazyListState.getVisibleItemIds(coverage = 0.3f)

    // Hides the header's see-more link while the see-more item is the last visible one in the row.
    LaunchedEffect(visibleItems) {
        // An empty list leaves showTitle unchanged, so the header keeps whatever state it had
        // before.
        if (visibleItems.isNotEmpty()) {
            // Example: a visible list ending with an ordinary card gives false, so the link shows.
            // A list ending with the see-more tile gives true, which hides the link.
            showTitle = visibleItems.last().second == "FeaturedWidgetItemSeeMore"
        }
    }
}

/**
 * Preview renders this skeleton at 360dp width in the IDE. It remains an ordinary composable that
 * can be called like any other.
 */
@Preview(widthDp = 360)
@Composable
fun FeaturedWidgetSkeleton() {
    Column(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetTitleSkeleton(modifier = Modifier.padding(start = 16.dp))
        LazyRow(
            modifier = Modifier
                .padding(top = 14.dp),
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            // Unlike FeaturedWidget, spacing here comes from an 8dp Spacer inside each item rather
            // than spacedBy, so the last placeholder also carries a trailing gap.
            val spacerModifier = Modifier.size(8.dp)
            // Four identical placeholder items. The count is fixed and does not depend on any
            // data.
            item {
                FeaturedItemSkeleton()
                Spacer(spacerModifier)
            }
            item {
                FeaturedItemSkeleton()
                Spacer(spacerModifier)
            }
            item {
                FeaturedItemSkeleton()
                Spacer(spacerModifier)
            }
            item {
                FeaturedItemSkeleton()
                Spacer(spacerModifier)
            }
        }
    }
}
