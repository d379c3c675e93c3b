package com.valvilio.room;

import com.valvilio.room.common.ActivityLifecycleCallback;

public interface RoomAppContract {
    /**
     * Implementations supply the activity lifecycle callback.
     */
    ActivityLifecycleCallback getActivityLifecycleCallback();

    /**
     * Clears the signed-in state after the server answers unauthorized.
     */
    void resetState();
}
