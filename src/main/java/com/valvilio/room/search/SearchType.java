package com.valvilio.room.search;

/**
 * What a keyword search looks for: items across the app, items in one user's room, items of one
 * shop, or users. Its constant name travels in the "search_type" extra, so names stay as they are.
 */
public enum SearchType {
    itemSearchInRoom("search_item", "searchresult_item"),
    itemSearchInUser("search_myroom", "searchresult_myroom"),
    shopSearch("search_shop", "searchresult_shop"),
    userSearch("search_user", "searchresult_user");

    private final String pageName;
    private final String resultPageName;

    SearchType(String pageName, String resultPageName) {
        this.pageName = pageName;
        this.resultPageName = resultPageName;
    }

    /** Tracking page name of the keyword screen for this type. */
    public String getPageName() {
        return pageName;
    }

    /** Tracking page name of the results screen for this type. */
    public String getResultPageName() {
        return resultPageName;
    }

    /** Every type but user search lists items, and its history is the item history. */
    public static boolean isItemSearch(SearchType type) {
        return type != null && type != userSearch;
    }

    /** Searches scoped to one room or one shop: a single page, no item/user tabs. */
    public static boolean isMyRoomSearch(SearchType type) {
        return type == itemSearchInUser || type == shopSearch;
    }
}
