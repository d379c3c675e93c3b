/*
 * Maps discover-screen API widget models to domain models and fills defaults for missing fields.
 * Each widget mapper uses the current ClockSource millis as its id. Blank titles become null
 * through nonBlankOrNull, and a missing ratTag becomes an empty string. Featured items are
 * filtered before wrapping. The search widget gets placeholder items whose count is clamped.
 */
package unnamed

import com.valvilio.room.model.DiscoverTopBannerDomainModel
import com.valvilio.room.model.FeaturedWidgetDomainModel
import com.valvilio.room.model.FeaturedWidgetItemDomainModel
import com.valvilio.room.model.HotKeywordWidgetDomainModel
import com.valvilio.room.model.SearchType
import com.valvilio.room.model.SearchWidgetDomainModel
import com.valvilio.room.model.SearchWidgetItemDomainModel
import com.valvilio.room.model.SearchWidgetParamsDomainModel
import com.valvilio.room.model.createSeeMore
import com.valvilio.room.services.api.model.discover.DiscoverTopBannerApiModel
import com.valvilio.room.services.api.model.discover.DiscoverTopFeaturedItemApiModel
import com.valvilio.room.services.api.model.discover.DiscoverTopFeaturedWidgetApiModel
import com.valvilio.room.services.api.model.discover.DiscoverTopHotKeywordWidgetApiModel
import com.valvilio.room.services.api.model.discover.DiscoverTopSearchWidgetApiModel

/**
 * 発見画面に関するWidgetのMapper
 */

fun DiscoverTopBannerApiModel.toBannerDomainModel() =
    DiscoverTopBannerDomainModel(linkUrl, image?.url ?: "no_image_dummy_url")

/**
 * A null content list is treated as empty, so the widget is still built with no items.
 */
fun DiscoverTopFeaturedWidgetApiModel.toFeaturedWidgetDomainModel(): FeaturedWidgetDomainModel {
    val items = (content ?: emptyList()).toFeaturedWidgetItems()
    return FeaturedWidgetDomainModel(
        ClockSource.instance.nowMillis(),
        icon,
        title.nonBlankOrNull(),
        ratTag ?: "",
        createSeeMore(moreText, moreUrl),
        items,
    )
}

/**
 * [DiscoverTopFeaturedItemApiModel]を[FeaturedWidgetItemDomainModel]に変換する
 */
fun List<DiscoverTopFeaturedItemApiModel>.toFeaturedWidgetItems(): List<FeaturedWidgetItemDomainModel> {
    // Drops any item whose imageUrl or openUrl is null or blank and keeps the order of the rest.
    // For example, three items where one has a blank openUrl give two domain items.
    return mapNotNull { item ->
        if (item.imageUrl.isNullOrBlank() || item.openUrl.isNullOrBlank()) {
            null
        } else {
            FeaturedWidgetItemDomainModel(item.name, item.imageUrl, item.openUrl)
        }
    }
}

/**
 * Unlike the featured and search widgets, no see-more link is built here (null is passed), and
 * content is passed through without filtering.
 */
fun DiscoverTopHotKeywordWidgetApiModel.toHotKeywordWidgetDomainModel() =
    HotKeywordWidgetDomainModel(
        ClockSource.instance.nowMillis(),
        icon,
        title.nonBlankOrNull(),
        ratTag ?: "",
        null,
        content,
    )

/**
 * Returns the receiver unchanged unless it is null, empty or whitespace only. Both "" and "  "
 * give null, while " a " is kept as it is.
 */
fun String?.nonBlankOrNull(): String? {
    return if (this.isNullOrBlank()) {
        null
    } else {
        this
    }
}

/**
 * Both null and 0 give false, so any other value, including negatives, counts as set.
 */
private fun Int?.isNonZero() = this != null && this != 0

fun DiscoverTopSearchWidgetApiModel.toSearchWidgetDomainModel(searchType: SearchType): SearchWidgetDomainModel {
    // Clamped to 0..60, so -5 becomes 0 and 100 becomes 60. The same value sizes the placeholder
    // item list and is stored as numOfElementsToDisplay, so the two always match.
    val displayCount = numOfElementsToDisplay.coerceIn(0, 60)
    return SearchWidgetDomainModel(
        id = ClockSource.instance.nowMillis(),
        icon = icon,
        title = title.nonBlankOrNull(),
        ratTag = ratTag ?: "",
        seeMore = createSeeMore(moreText, moreUrl),
        items = List(displayCount) { SearchWidgetItemDomainModel("", "") },
        numOfElementsToDisplay = displayCount,
        type = searchType,
        searchParams = SearchWidgetParamsDomainModel(
            searchKeyword = searchParams.searchKeyword ?: "",
            collectCount = searchParams.collectCount,
            commentCount = searchParams.commentCount,
            likeCount = searchParams.likeCount,
            userId = searchParams.userId,
            originalPhoto = searchParams.originalPhoto.isNonZero(),
        ),
    )
}
