package com.valvilio.room.guidance;

import unnamed.RoomRatTracker;

/**
 * Static setters for the fields GuidanceViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class GuidanceViewModel_MembersInjector {
  public static void injectRoomRatTracker(GuidanceViewModel instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
