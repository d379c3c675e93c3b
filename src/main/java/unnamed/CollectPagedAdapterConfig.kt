package unnamed

import android.text.util.Linkify
import com.valvilio.room.search.HashTagUtil

/**
 * Every flag defaults to false and cardSize to null. Hashtag links use
 * HashTagUtil.FEED_FILTER unless another filter is passed.
 */
data class CollectPagedAdapterConfig(
    val imageSource: String  = "",
    val cardSize: Pair<Int, Int>? = null,
    val enableLongPress: Boolean = false,
    val showPriceAndStatus: Boolean = false,
    val showIconsAndCounts: Boolean = false,
    val showUser: Boolean = false,
    val showRootUser: Boolean = false,
    val showRanking: Boolean = false,
    val showUserRank: Boolean = false,
    val showBundledCollects: Boolean = false,
    val showButtons: Boolean = false,
    val showExploreButton: Boolean = false,
    val showPopUpMenu: Boolean = false,
    val hashTagUriFilter: Linkify.TransformFilter = HashTagUtil.FEED_FILTER,
)
