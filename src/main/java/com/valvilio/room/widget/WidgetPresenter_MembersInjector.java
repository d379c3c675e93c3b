package com.valvilio.room.widget;

/**
 * Static setters for the members WidgetPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class WidgetPresenter_MembersInjector {
  public static void injectRoomRatTracker(WidgetPresenter instance, com.valvilio.room.services.analytics.rat.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
