/*
 * Fetches user data from UserApi on the schedulers applied by applySchedulers and turns a missing
 * user into a logout. fetchUser treats a null or zero id as no user. In that case, if a session
 * exists, it clears it once the session is ready, logs a logout event and fails with "not found".
 * For a real id, a "not found" response with no data logs out only when the id is the signed-in
 * user's.
 */
package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.model.UserModel
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.Single
import com.valvilio.room.services.api.UserApi

class UserRepositoryImpl : UserRelationRepository {
    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var logoutHelper: AppCleanupManager

    @Inject
    lateinit var sessionService: SessionManager2

    override fun isFollowing(userId: Long?): Single<Boolean> {
        // A null canPost counts as false; firstOrError makes the stream a Single, which fails if
        // the stream ends without an item.
        return userApi.getCoordinatePermission(userId).applySchedulers().map {
            it.data.canPost ?: false
        }.firstOrError()
    }

    override fun fetchUser(userId: Long?): Single<UserModel> {
        Logger2.log("UserRepositoryImpl: get user $userId")

        return if (userId != null && userId != 0L) {

            userApi.getRxUser(
                userId,
                4
            ).applySchedulers().map {

                val user = it.data

                if (it.status == "not found" && user == null) {

                    // Only log out when the missing user is the signed-in one
                    if (userId == sessionService.appUser.id) {

                        authManager.notifyOnSessionReady {
                            logoutHelper.cleanup()
                        }

                        AnalyticsLogger.logLoginEventWithCause(
                            LoginEvent.LOGOUT,
                            "User Repository: Get user failed"
                        )
                    }
                }

                // Missing data makes the Single fail here even when the status differs or the user
                // is someone else.
                user ?: throw Throwable("not found")
            }.firstOrError()

        } else {

            if (authManager.isAuthenticated()) {

                authManager.notifyOnSessionReady {
                    logoutHelper.cleanup()
                }

                AnalyticsLogger.logLoginEventWithCause(
                    LoginEvent.LOGOUT,
                    "User Repository: User is null"
                )
            }

            Single.error<UserModel> { Throwable("not found") }
        }
    }
}
