/*
 * Wraps the user API in Observables of model values. getUser unwraps the response data and, when
 * the server reports the signed-in user as not found, asks the SDK manager to refresh; the
 * follower count and following flag come from that same call. The permission and unread-count
 * calls run through ioToMain, while getUser and its two derived calls return the API stream
 * without it.
 */
package com.valvilio.room.user

import com.valvilio.room.RoomApp
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinatePermissionModel
import com.valvilio.room.services.api.model.notifications.UnreadNotificationsInfoApiModel
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class UserRepositoryImpl : UserRepository {
    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var sessionService: SessionService

    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun getUser(userId: Long?): Observable<UserModel> {
        return userApi.getRxUser(userId, 2)
            .map(Function { apiResponse ->
                // The signed-in user no longer exists on the server
                if ("not found" == apiResponse.status && apiResponse.data == null) {
                    if (userId == sessionService.appUser.userId) {
                        rakutenSDKManager.refresh()
                    }
                }
                // On a not-found response the data is null, so this cast throws and the stream
                // ends with an error instead of emitting, whether or not a refresh was started.
                apiResponse.data as UserModel
            })
    }

    override fun getFollowerCount(userId: Long?): Observable<Int> = getUser(userId).map { it.followers }

    override fun isFollowing(userId: Long?): Observable<Boolean> = getUser(userId).map { it.isFollowing }

    override fun fetchCoordinatePermission(userId: Long?): Observable<Boolean> {
        // A missing canPost flag is reported as false, just as a missing unread count is reported
        // as 0 below.
        return userApi.getCoordinatePermission(userId)
            .map(Function { apiResponse ->
                (apiResponse.data as CoordinatePermissionModel).canPost
                    ?: false
            })
            .ioToMain()
    }

    override fun getUnreadNotificationCount(userId: Long?): Observable<Int> {
        return userApi.getUnreadNotificationCount(userId)
            .map(Function { apiResponse ->
                (apiResponse.data as UnreadNotificationsInfoApiModel).unreadCount
                    ?: 0
            })
            .ioToMain()
    }
}
