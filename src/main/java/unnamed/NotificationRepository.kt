/*
 * Declares the suspend calls for notification data: an unread summary and count, news items that
 * can be marked read, and paged user activity narrowed by a filter string. Only getUnreadCount
 * returns a bare Int, and every other call wraps its result in Resource.
 */
package unnamed

import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UnreadNotificationsInfoModel
import com.valvilio.room.model.UserActivityNotificationModel

interface NotificationRepository {
    suspend fun getUnreadNotificationsInfo(userId: Long): Resource<UnreadNotificationsInfoModel>

    suspend fun hasActivityBefore(userId: Long, endDateStr: String): Resource<Boolean>

    suspend fun getUnreadCount(userId: Long): Int

    suspend fun getNewsNotifications(): Resource<List<NewsNotificationModel>>

    suspend fun markNewsAsRead(newsIds: String): Resource<Boolean>

    suspend fun getUserActivityNotifications(
        userId: Long,
        filters: String,
        pageOffset: Int
    ): Resource<List<UserActivityNotificationModel>>
}
