/*
 * Contract for per-user room data: load it for a user id, refresh it, report its loading state,
 * and cancel a user's load.
 */
package com.valvilio.room.services.data.myroom;

import com.valvilio.room.services.data.DataLoadingState;

public interface IMyRoomDataManager {
    void load(long userId);
    void refresh();
    DataLoadingState getLoadingState();
    void cancel(long userId);
}
