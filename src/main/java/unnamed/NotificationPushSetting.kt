/*
 * Pairs each push notification setting shown to the user with the RoomPushType it controls and the
 * string resource for its label. There are eight entries. Their declaration order is the order
 * values() returns, so reordering them changes any list built from values().
 */
package unnamed

import androidx.annotation.StringRes
import com.valvilio.room.R

enum class NotificationPushSetting(
    val pushType: RoomPushType,
    @StringRes val textResId: Int,
) {
    SUBSCRIBED_USER_POST(
        RoomPushType.FAVORITE_FOLLOW_COLLECT,
        R.string.notification_settings_push_subscribe,
    ),
    RECOLLECT(
        RoomPushType.RECOLLECT,
        R.string.notification_settings_push_collect,
    ),
    LIKED(
        RoomPushType.COLLECT_LIKED,
        R.string.notification_settings_push_like,
    ),
    FOLLOWED(
        RoomPushType.FOLLOW_USER,
        R.string.notification_settings_push_follow,
    ),
    COMMENTED(
        RoomPushType.COLLECT_COMMENTED,
        R.string.notification_settings_push_comment,
    ),
    RANKED_UP(
        RoomPushType.RANK_UP,
        R.string.notification_settings_push_ranked_up,
    ),
    NEWS(
        RoomPushType.NEWS,
        R.string.notification_settings_push_news,
    ),
    AFFILIATE(
        RoomPushType.AFFILIATE,
        R.string.notification_settings_push_affiliate,
    ),
}
