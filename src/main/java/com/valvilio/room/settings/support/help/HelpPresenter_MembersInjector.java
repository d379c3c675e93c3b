package com.valvilio.room.settings.support.help;

/**
 * Static setters for the members HelpPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class HelpPresenter_MembersInjector {
  public static void injectRoomRatTracker(HelpPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
