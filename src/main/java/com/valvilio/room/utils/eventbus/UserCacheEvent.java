/*
 * Event payload wrapping one user model, fixed at construction.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.UserModel;

public class UserCacheEvent {
    public final UserModel user;

    public UserCacheEvent(UserModel user) {
        this.user = user;
    }
}
