/*
 * Suspend endpoints that fetch a user, or their name, settings or stats, by user id, each wrapped
 * in ApiResponse.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel

interface UserApi {
    suspend fun fetchUser(userId: Long): ApiResponse<UserModel>
    suspend fun fetchUserName(userId: Long): ApiResponse<String>
    suspend fun fetchUserSettings(userId: Long): ApiResponse<Any>
    suspend fun fetchUserStats(userId: Long): ApiResponse<Any>
}
