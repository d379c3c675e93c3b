/*
 * Holds header state: visibility, the room's user, title, room type, and ownership and follow
 * flags. Only setUser raises a data-binding change notification.
 */
package com.valvilio.room.myroom.header;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.myroom.RoomType;

public final class MyRoomHeaderViewModel extends CoreViewModel {

    public boolean isVisible = true;
    UserModel user;
    String title;

    public RoomType roomType;
    public boolean isOwnRoom;
    public boolean isFollowing;

    public final void setUser(UserModel user) {
        this.user = user;
        // Assigning the public fields directly sends no notification, so bound views see only user
        // changes automatically.
        notifyPropertyChanged(64);
    }
}
