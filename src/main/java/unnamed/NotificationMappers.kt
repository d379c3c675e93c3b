/*
 * Converts notification API models into app models, replacing nulls with 0, "" or false, and
 * choosing which user a user-activity notification shows.
 */
package unnamed

import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UnreadNotificationsInfoModel
import com.valvilio.room.model.UserActivityNotificationModel
import com.valvilio.room.model.UserActivityType
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.api.model.notifications.NewsNotificationApiModel
import com.valvilio.room.services.api.model.notifications.UnreadNotificationsInfoApiModel
import com.valvilio.room.services.api.model.notifications.UserActivityNotificationApiModel

/**
 * follow_user takes the follower, recollect takes the recollect's user, and the four comment types
 * take the comment's author. Every other type falls back to details.user, and null details gives
 * null.
 */
private fun UserActivityNotificationApiModel.getActivityUser(): UserModel? {
    // Reading details once into a local lets every branch use the same value with safe calls.
    val details = details
    return when (type) {
        UserActivityType.follow_user -> details?.follower
        UserActivityType.recollect -> details?.recollect?.user
        UserActivityType.collect_commented,
        UserActivityType.other_collect_commented,
        UserActivityType.collection_commented,
        UserActivityType.other_collection_commented -> details?.comment?.user
        else -> details?.user
    }
}

fun NewsNotificationApiModel.toNewsNotificationModel(): NewsNotificationModel {
    // A null id becomes 0 and a null text or url becomes "", while imageThumbnail and startTime
    // stay nullable.
    return NewsNotificationModel(
            id = id ?: 0,
            text = text.orEmpty(),
            openUrl = url.orEmpty(),
            imageThumbnail = imageThumbnail,
            isRead = isRead ?: false,
            isForUser = isForUser ?: false,
            startTime = startTime
    )
}

fun UnreadNotificationsInfoApiModel.toUnreadInfoModel(): UnreadNotificationsInfoModel {
    return UnreadNotificationsInfoModel(
            totalUnreadCount = unreadCount ?: 0,
            hasUnreadAffiliate = (unreadAffiliateCount ?: 0) > 0,
            lastUnreadAffiliateDate = latestUnreadDate
    )
}

fun UserActivityNotificationApiModel.toUserActivityModel(): UserActivityNotificationModel {
    val details = details
    // isNew defaults to false when details is missing; every other detail field is passed on as
    // null in that case.
    return UserActivityNotificationModel(type = type,
            isNew = details?.isNew ?: false,
            createdAt = details?.createdAt,
            user = getActivityUser(),
            follower = details?.follower,
            rank = details?.rank,
            collect = details?.collect,
            recollect = details?.recollect,
            coordinate = details?.coordinate,
            collection = details?.collection,
            comment = details?.comment
    )
}
