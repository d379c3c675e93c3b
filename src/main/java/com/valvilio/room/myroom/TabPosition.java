/*
 * Each constant holds the string resource id of its tab title, passed in through the constructor.
 */
package com.valvilio.room.myroom;

import com.valvilio.room.R;

/**
 * The enum class for position of TabLayout
 */
public enum TabPosition {

    COLLECTS(R.string.user_detail_collects_default),

    COORDINATES(R.string.user_detail_coordinates_default),

    COLLECTIONS(R.string.user_detail_collections_default),

    LIKES(R.string.user_detail_likes_default),

    PURCHASE_HISTORY(R.string.user_detail_purchase_history),

    BOOKMARKS(R.string.user_detail_bookmarks);

    /**
     * This field has package visibility, so code outside the package can't read it.
     */
    final int resourceId;

    TabPosition(int nameResId) {
        resourceId = nameResId;
    }
}
