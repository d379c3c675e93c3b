package com.valvilio.room.misc.rate;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;

public final class RateAppPresenter_MembersInjector {
  /**
   * Writes the tracker straight into the presenter's field, which must stay non-private.
   */
  public static void injectRoomRatTracker(RateAppPresenter instance, RoomRatTracker ratTracker) {
    instance.roomRatTracker = ratTracker;
  }
}
