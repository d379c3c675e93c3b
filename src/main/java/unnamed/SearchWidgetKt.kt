/*
 * Renders a search widget: a header row with an icon and an optional title, above a flow grid of
 * image tiles, three per row, followed by an optional "see more" tile. While `loaded` is false,
 * every tile, including the see-more slot, is drawn as a flat colored block of the same size, so
 * the grid keeps its shape when real content replaces it. Tile size comes from the screen width:
 * COLLECT tiles are square and all other types are 3:4 portrait. `SearchWidgetSkeleton`, also a
 * preview, draws a title skeleton over three rows of three colored boxes.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import com.valvilio.room.R
import com.valvilio.room.model.SearchType
import com.valvilio.room.model.SearchWidgetItemDomainModel
import com.valvilio.room.model.WidgetSeeMoreDomainModel
import coil.compose.AsyncImage

/**
 * Applies one modifier to all three boxes, so they share its size and background. The outer Row
 * ignores the caller's modifier and only adds a 1dp top gap between stacked rows.
 */
@Composable
private fun SearchItemsRowSkeleton(
    modifier: Modifier,
    spacerModifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier.padding(top = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(modifier = modifier)
        Spacer(modifier = spacerModifier)
        Box(modifier = modifier)
        Spacer(modifier = spacerModifier)
        Box(modifier = modifier)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchWidget(
    loaded: Boolean,
    uiType: SearchType,
    iconName: String?,
    title: String?,
    itemList: List<SearchWidgetItemDomainModel>,
    seeMore: WidgetSeeMoreDomainModel?,
    onItemClicked: (id: String) -> Unit,
    onSeeMoreClicked: (url: String) -> Unit
) {
    Column(
        modifier = Modifier
            .testTag("Discover-Top-SearchWidget")
            .padding(vertical = widgetPadding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title is drawn only when non-null, and its weight lets it take the width left
            // after the icon.
            WidgetIcon(uri = iconName)
            title?.let {
                WidgetTitle(title = title, modifier = Modifier.weight(1f))
            }
        }

        // Width of one item, three to a row
        val deviceWidth = LocalConfiguration.current.screenWidthDp.minus(1).div(3)
        // Caps each grid line at three tiles, matching the division by 3 above. On a 360dp screen,
        // integer division gives (360 - 1) / 3 = 119dp per tile, and three tiles plus two 1dp gaps
        // is 359dp, so the line fits.
        val itemCount = 3
        FlowRow(
            modifier = Modifier.padding(top = 14.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            maxItemsInEachRow = itemCount
        ) {
            val imgModifier: Modifier
            val placeholderRes: Int
            // COLLECT tiles are square, 119 by 119dp on a 360dp screen. Other types are 3:4
            // portrait, about 119 by 159dp, and use the tall fallback drawable.
            if (uiType == SearchType.COLLECT) {
                imgModifier = Modifier.size(deviceWidth.dp)
                placeholderRes = R.drawable.common_no_image
            } else {
                imgModifier = Modifier
                    .width(deviceWidth.dp)
                    .aspectRatio(3 / 4f)
                placeholderRes = R.drawable.common_no_image_tall
            }

            // Each list entry yields exactly one tile, either a placeholder or an image, so the
            // item count and grid shape match in both states. A click passes that item's id to the
            // caller.
            itemList.forEach { item ->
                if (loaded.not()) SearchWidgetItemPlaceholder(
                    imgModifier
                ) else SearchWidgetItem(
                    imageUrl = item.imageUrl,
                    placeholderRes = placeholderRes,
                    modifier = imgModifier,
                    onItemClicked = { onItemClicked.invoke(item.itemId) }
                )
            }

            // The see-more tile takes the next grid slot after the items, at the same size, and
            // appears only when seeMore is non-null. Its click hands moreUrl to the caller.
            if (seeMore != null) {
                if (loaded.not()) {
                    SearchWidgetItemPlaceholder(modifier = imgModifier)
                } else {
                    WidgetItemSeeMore(
                        text = seeMore.moreText,
                        modifier = imgModifier,
                        onClicked = { onSeeMoreClicked.invoke(seeMore.moreUrl) }
                    )
                }
            }
        }
    }
}

@Composable
fun SearchWidgetItem(
    imageUrl: String,
    @DrawableRes placeholderRes: Int,
    modifier: Modifier,
    onItemClicked: () -> Unit
) {
    // The drawable is resolved here and shown only if loading the URL fails. Fit scaling keeps the
    // whole image inside the tile box.
    val errorPlaceholder = painterResource(id = placeholderRes)
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .testTag("Discover-Top-SearchWidget-Item")
            .clickable { onItemClicked.invoke() },
        error = errorPlaceholder,
        contentScale = ContentScale.Fit
    )
}

/**
 * Sized entirely by the caller's modifier. A Spacer has no content, so it would collapse without a
 * size.
 */
@Composable
fun SearchWidgetItemPlaceholder(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .background(ColorPalette.color9)
    )
}

@Composable
@Preview(heightDp = 600, widthDp = 360)
fun SearchWidgetSkeleton() {
    Column(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetTitleSkeleton(Modifier.padding(start = 16.dp))

        Spacer(modifier = Modifier.size(14.dp))
        val spacerModifier = Modifier.size(1.dp)
        // Every skeleton box is at least 120dp, kept square by the 1:1 aspect ratio, and filled
        // with the same color as the loading placeholders.
        val modifier = Modifier.defaultMinSize(120.dp, 120.dp)
            .aspectRatio(1f)
            .weight(1f)
            .background(ColorPalette.color9)
        SearchItemsRowSkeleton(modifier = modifier, spacerModifier = spacerModifier)
        SearchItemsRowSkeleton(modifier = modifier, spacerModifier = spacerModifier)
        SearchItemsRowSkeleton(modifier = modifier, spacerModifier = spacerModifier)
    }
}
