package unnamed

import com.valvilio.room.model.UserModel
import io.reactivex.Single

interface UserRelationRepository {
    /**
     * Both lookups accept a null userId and answer with a Single.
     */
    fun isFollowing(userId: Long?): Single<Boolean>
    fun fetchUser(userId: Long?): Single<UserModel>
}
