package unnamed

/**
 * type holds the exact string that ofType matches. Changing one breaks lookup of that push type,
 * while renaming a constant does not.
 */
enum class RoomPushType(val type: String) {
    /**
     * Push notification sent to remind user to collect item
     */
    RECOLLECT("room_recollect"),

    /**
     * Push notification sent when other user like user's collect
     */
    COLLECT_LIKED("room_collect_liked"),

    /**
     * Push notification sent when other user comment user's collect
     */
    COLLECT_COMMENTED("room_collect_commented"),

    /**
     * Push notification sent when other user follow user
     */
    FOLLOW_USER("room_follow_user"),

    /**
     * Push notification sent when user rank up
     */
    RANK_UP("room_rank_up"),

    /**
     * Push notification sent when announcement
     */
    NEWS("room_news"),

    /**
     * Push notification sent when other user comment user's collection
     */
    COLLECTION_COMMENTED("room_collection_commented"),

    /**
     * Push notification sent when other user like user's collection
     */
    COLLECTION_LIKED("room_collection_liked"),

    /**
     * Push notification sent when message is arrived from affiliate
     */
    AFFILIATE("room_affiliate"),

    /**
     * Push notification sent when other user comment user's coordinate
     */
    COORDINATE_COMMENTED("room_coordinate_commented"),

    /**
     * Push notification sent when other user like user's coordinate
     */
    COORDINATE_LIKED("room_coordinate_liked"),

    /**
     * Favorite follow push notification for a collect
     */
    FAVORITE_FOLLOW_COLLECT("room_favorite_follow_collect"),

    /**
     * Favorite follow push notification for a collection
     */
    FAVORITE_FOLLOW_COLLECTION("room_favorite_follow_collection"),

    /**
     * Favorite follow push notification for a coordinate
     */
    FAVORITE_FOLLOW_COORDINATE("room_favorite_follow_coordinate");

    /**
     * @return [Boolean] true if this is a favorite follow push notification
     */
    val isFavoriteFollowPush: Boolean
        get() = this == FAVORITE_FOLLOW_COLLECT
                || this == FAVORITE_FOLLOW_COLLECTION
                || this == FAVORITE_FOLLOW_COORDINATE

    /**
     * Lookups compare case-sensitively. A null or unknown string gives null from ofType and false
     * from isFavoriteFollowPush.
     */
    companion object {

        /**
         * Returns true if push type is favorite follow push notification
         * @param pushType [String] representing push type
         * @return [Boolean]
         */
        fun isFavoriteFollowPush(pushType: String?) = ofType(pushType)?.isFavoriteFollowPush ?: false

        /**
         * Find [RoomPushType] associated with push type
         * @param pushType [String] representing push type
         * @return [RoomPushType]
         */
        fun ofType(pushType: String?): RoomPushType? {
            // This is a linear scan in declaration order, so if two constants shared a type string
            // the first would win. values() builds a fresh array on each call.
            return values().toList().find { it.type == pushType }
        }
    }

}
