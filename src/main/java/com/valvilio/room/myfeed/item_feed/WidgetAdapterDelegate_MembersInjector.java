package com.valvilio.room.myfeed.item_feed;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;

/**
 * Sets the delegate's tracker field directly; nothing is validated before assignment.
 */
public final class WidgetAdapterDelegate_MembersInjector {
  public static void injectRatTracker(WidgetAdapterDelegate instance,
      RoomRatTracker ratTracker) {
    instance.roomRatTracker = ratTracker;
  }
}
