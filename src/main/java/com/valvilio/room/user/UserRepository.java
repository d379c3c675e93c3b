/*
 * Per-user lookups, each returned as an RxJava Observable: follower count, user model, following
 * state, unread notification count and a coordinate permission flag.
 */
package com.valvilio.room.user;

import com.valvilio.room.model.UserModel;

import io.reactivex.Observable;

public interface UserRepository {
    Observable<Integer> getFollowerCount(Long userId);

    Observable<UserModel> getUser(Long userId);

    Observable<Boolean> isFollowing(Long userId);

    Observable<Integer> getUnreadNotificationCount(Long userId);

    Observable<Boolean> fetchCoordinatePermission(Long userId);
}
