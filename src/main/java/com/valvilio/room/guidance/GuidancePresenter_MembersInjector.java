package com.valvilio.room.guidance;

/**
 * Writes the tracker straight into the presenter's field, so that field must stay non-private.
 */
public final class GuidancePresenter_MembersInjector {
  public static void injectRoomRatTracker(GuidancePresenter instance, com.valvilio.room.services.analytics.rat.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
