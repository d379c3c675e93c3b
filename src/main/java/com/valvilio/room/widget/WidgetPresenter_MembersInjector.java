package com.valvilio.room.widget;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;

public final class WidgetPresenter_MembersInjector {
    /**
     * Assigns the field directly; a repeated call replaces the earlier tracker.
     */
    public static void injectRatTracker(WidgetPresenter instance, RoomRatTracker ratTracker) {
        instance.roomRatTracker = ratTracker;
    }
}
