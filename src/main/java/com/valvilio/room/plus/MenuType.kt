package com.valvilio.room.plus

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valvilio.room.R

/**
 * The entries of the plus menu. The constant's name is what NewCollectEvent carries and what
 * MainNaviPresenter reads back with valueOf, so names must not change.
 */
enum class MenuType(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    NEW_COLLECT_FROM_PURCHASE_HISTORY(R.drawable.ic_discover_cart_gray, R.string.item_select_purchase_history_title),
    NEW_COLLECT_FROM_BOOKMARK(R.drawable.ic_discover_favorite_gray, R.string.item_select_bookmark_title),
    NEW_COLLECT_FROM_ICHIBA_SEARCH(R.drawable.room_search_icon, R.string.item_select_ichiba_title),
    NEW_COLLECTION(R.drawable.ic_collect, R.string.edit_collection_title_create)
}
