package com.valvilio.room.coordinate.complete;

import unnamed.RoomRatTracker;

/**
 * Static setters for the fields CoordinateCompleteViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateCompleteViewModel_MembersInjector {
  public static void injectRoomRatTracker(CoordinateCompleteViewModel instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
