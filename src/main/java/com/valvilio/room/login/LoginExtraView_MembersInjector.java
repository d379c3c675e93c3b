package com.valvilio.room.login;

/**
 * Static setters for the members LoginExtraView has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class LoginExtraView_MembersInjector {
  public static void injectRoomRatTracker(LoginExtraView instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
