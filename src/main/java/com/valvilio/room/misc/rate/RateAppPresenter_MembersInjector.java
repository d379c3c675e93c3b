package com.valvilio.room.misc.rate;

/**
 * Static setters for the members RateAppPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RateAppPresenter_MembersInjector {
  public static void injectRoomRatTracker(RateAppPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
