package com.valvilio.room.settings.support.help;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;

public final class HelpPresenter_MembersInjector {
    public static void injectRoomRatTracker(HelpPresenter helpPresenter, RoomRatTracker roomRatTracker) {
        helpPresenter.roomRatTracker = roomRatTracker;
    }
}
