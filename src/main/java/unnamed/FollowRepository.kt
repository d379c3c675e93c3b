/*
 * Serves user name and avatar lookups through FollowApi. The app's network component injects that
 * FollowApi when the repository is constructed.
 */
package unnamed

import com.valvilio.room.RoomApp
import javax.inject.Inject

class FollowRepository : UserRepository {

    /**
     * Injection runs in init, so followApi is set before either method can be called.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var followApi: FollowApi

    override suspend fun getUserName(userId: Long): String {
        return followApi.favorite(userId).data
    }

    override suspend fun getUserAvatar(userId: Long): String {
        return followApi.unfavorite(userId).data
    }
}
