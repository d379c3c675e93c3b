package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valvilio.room.R

/**
 * The entries of the plus menu popup: new collects (by source), a new coordinate and a new
 * collection. A collect entry's name is what NewCollectEvent carries and MenuType.valueOf reads
 * back, so those names match MenuType's.
 */
enum class NewItemMenuEntry(@DrawableRes val icon: Int, @StringRes val text: Int) {
    NEW_COLLECT_FROM_PURCHASE_HISTORY(R.drawable.ic_discover_cart_gray, R.string.item_select_purchase_history_title),
    NEW_COLLECT_FROM_BOOKMARK(R.drawable.ic_discover_favorite_gray, R.string.item_select_bookmark_title),
    NEW_COLLECT_FROM_ICHIBA_SEARCH(R.drawable.room_search_icon, R.string.item_select_ichiba_title),
    NEW_COORDINATE(R.drawable.ic_new_coordinate, R.string.create_coordinate_popup_title),
    NEW_COLLECTION(R.drawable.ic_collect, R.string.edit_collection_title_create)
}
