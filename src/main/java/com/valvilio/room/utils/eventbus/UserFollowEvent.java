/*
 * Event payload carrying one user model in a final field.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.UserModel;

public class UserFollowEvent {

    public final UserModel user;

    public UserFollowEvent(UserModel user) {
        this.user = user;
    }
}
