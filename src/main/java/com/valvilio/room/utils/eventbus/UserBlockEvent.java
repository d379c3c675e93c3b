/*
 * Event payload holding one user model in a final field.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.UserModel;

public class UserBlockEvent {
    public final UserModel user;

    public UserBlockEvent(UserModel user) {
        this.user = user;
    }
}
