/*
 * Sets a WidgetAdapterDelegate's roomRatTracker field, which stays null until this runs.
 */
package com.valvilio.room.myfeed.item_feed;

public final class WidgetAdapterDelegate_MembersInjector {
  public static void injectRoomRatTracker(WidgetAdapterDelegate instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
