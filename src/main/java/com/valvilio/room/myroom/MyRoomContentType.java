package com.valvilio.room.myroom;

/**
 * The enum class for content types showing in MyRoom only
 */
public enum MyRoomContentType {
    COLLECT("myroom_item"),
    COORDINATES("myroom_coordinate"),
    COORDINATES_LIKE("myroom_like_coordinate"),
    COLLECTION("myroom_collection"),
    COLLECT_LIKE("myroom_like_item"),
    COLLECTION_LIKE("myroom_like_collection"),
    BOOKMARK("myroom_bookmark"),
    PURCHASE_HISTORY("myroom_purchasehistory");

    /**
     * Every constant has a distinct key, so each key string identifies exactly one content type.
     */
    final String key;

    MyRoomContentType(String key) {
        this.key = key;
    }

    /** The key as the page name of the tab's tracking. */
    public String getPageName() {
        return key;
    }
}
