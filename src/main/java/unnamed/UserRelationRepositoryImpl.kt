/*
 * Implements UserApi by handing each call to one of three APIs: fetchUser goes to UserApi2,
 * fetchUserName to the block API's unblock call, and the settings and stats methods to the follow
 * API's follow and unfollow calls. Every call reaches the API each time, since nothing is cached
 * here.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel

internal class UserRelationRepositoryImpl(
    private val userApi: UserApi2,
    private val followApi: FollowApi,
    private val blockApi: BlockApi
) : UserApi {

    override suspend fun fetchUser(userId: Long): ApiResponse<UserModel> =
        userApi.getUser(userId)

    /**
     * The result is returned exactly as the unblock call gives it, with no mapping.
     */
    override suspend fun fetchUserName(userId: Long): ApiResponse<String> =
        blockApi.unblockUserSuspend(userId)

    // The follow calls answer ApiResponse<Any?>; its data is untyped either way.
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchUserSettings(userId: Long): ApiResponse<Any> =
        followApi.follow(userId) as ApiResponse<Any>

    /**
     * The unfollow response is cast the same way as the follow response above.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchUserStats(userId: Long): ApiResponse<Any> =
        followApi.unfollow(userId) as ApiResponse<Any>
}
