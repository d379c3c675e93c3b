package com.valvilio.room.myroom;

import android.content.Context;
import android.content.Intent;

import com.valvilio.room.model.UserModel;

/**
 * Builds the intent that opens a member's room, named by its model, its id or its user name (see
 * {@link MyRoomActivity#createIntent}).
 */
public final class MyRoomActivityBuilder {
    public Context context;
    public UserModel userModel;
    public Long userId;
    public String userName;

    public static MyRoomActivityBuilder builder() {
        return new MyRoomActivityBuilder();
    }

    public static MyRoomActivityBuilder create() {
        return builder();
    }

    public MyRoomActivityBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public MyRoomActivityBuilder user(UserModel user) {
        this.userModel = user;
        return this;
    }

    public MyRoomActivityBuilder userId(Long userId) {
        this.userId = userId;
        return this;
    }

    public MyRoomActivityBuilder userName(String userName) {
        this.userName = userName;
        return this;
    }

    public Intent build() {
        return MyRoomActivity.createIntent(context, userModel, userId, userName);
    }
}
