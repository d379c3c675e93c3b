package com.valvilio.room.myroom;

/**
 * The enum class for position of TabLayout
 */
public enum TabPosition {

    COLLECTS(2131821415),

    COORDINATES(2131821416),

    COLLECTIONS(2131821414),

    LIKES(2131821418),

    PURCHASE_HISTORY(2131821420),

    BOOKMARKS(2131821413);

    /**
     * Holds the constructor's nameResId unchanged under the name resourceId.
     */
    final int resourceId;

    TabPosition(int nameResId) {
        resourceId = nameResId;
    }
}
