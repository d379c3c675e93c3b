package com.valvilio.room.widget;

/**
 * Static setters for the members WidgetPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class WidgetPresenter_MembersInjector {
  public static void injectRoomRatTracker(WidgetPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
