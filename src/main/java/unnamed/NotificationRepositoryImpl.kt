/*
 * Wraps NewsApi and UserApi2 notification calls and maps each response's data to room models.
 * Every call runs inside a try/catch on Throwable, so any failure becomes Resource.Error carrying
 * the message and the exception instead of being thrown. Successes become Resource.Success.
 * getUnreadCount builds on getUnreadNotificationsInfo to return a plain Int.
 */
package unnamed

import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UnreadNotificationsInfoModel
import com.valvilio.room.model.UserActivityNotificationModel

class NotificationRepositoryImpl(
    private val newsApi: NewsApi,
    private val userApi: UserApi2
) : NotificationRepository {

    override suspend fun getUnreadNotificationsInfo(
        userId: Long
    ): Resource<UnreadNotificationsInfoModel> {
        return try {
            val response = userApi.getUnreadNotificationsCount(userId)
            Resource.Success(response.data.toUnreadInfoModel())
        } catch (e: Throwable) {
            Resource.Error(e.message, e)
        }
    }

    override suspend fun hasActivityBefore(
        userId: Long,
        endDateStr: String
    ): Resource<Boolean> {
        return try {
            // Calls markNotificationsRead for the user up to endDateStr; Success(true) only means
            // the call did not throw, because the response is ignored.
            userApi.markNotificationsRead(userId, endDateStr)
            Resource.Success(true)
        } catch (e: Throwable) {
            Resource.Error(e.message, e)
        }
    }

    override suspend fun getUnreadCount(userId: Long): Int{
        // Any error becomes 0 and a negative total is clamped, so -2 becomes 0. The when has no
        // else branch, so adding a Resource case would stop this from compiling.
        return when(val result = getUnreadNotificationsInfo(userId)) {
            is Resource.Success -> result.data.totalUnreadCount.coerceAtLeast(0)
            is Resource.Error-> 0
        }
    }



    override suspend fun getNewsNotifications(): Resource<List<NewsNotificationModel>> {
        return try {
            val response = newsApi.getNewsNotifications()
            Resource.Success(response.data.map { it.toNewsNotificationModel() })
        } catch (e: Throwable) {
            Resource.Error(e.message, e)
        }
    }

    override suspend fun markNewsAsRead(newsIds: String): Resource<Boolean> {
        return try {
            // newsIds is passed through as a single string, and Success(true) only means the call
            // did not throw.
            newsApi.markNewsRead(newsIds)
            Resource.Success(true)
        } catch (e: Throwable) {
            Resource.Error(e.message, e)
        }
    }

    override suspend fun getUserActivityNotifications(
        userId: Long,
        filters: String,
        pageOffset: Int
    ): Resource<List<UserActivityNotificationModel>> {
        return try {
            val response =
                userApi.getUserNotifications(userId, filters = filters, offset = pageOffset)

            Resource.Success(
                response.data.map { it.toUserActivityModel() }
            )
        } catch (e: Throwable) {
            Resource.Error(e.message, e)
        }
    }


}
