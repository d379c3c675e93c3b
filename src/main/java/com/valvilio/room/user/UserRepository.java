package com.valvilio.room.user;

import com.valvilio.room.model.UserModel;

import io.reactivex.Observable;

/**
 * Every lookup takes a boxed Long and answers through an Observable.
 */
public interface UserRepository {
    Observable<Integer> getFollowerCount(Long l);

    Observable<UserModel> getUser(Long l);

    Observable<Boolean> isFollowing(Long l);

    Observable<Integer> getUnreadNotificationCount(Long l);

    Observable<Boolean> fetchCoordinatePermission(Long l);
}
