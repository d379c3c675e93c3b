/*
 * Static setter that writes a RoomRatTracker straight into GuidancePresenter's roomRatTracker
 * field, overwriting any earlier value.
 */
package com.valvilio.room.guidance;

public final class GuidancePresenter_MembersInjector {
  public static void injectRoomRatTracker(GuidancePresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
