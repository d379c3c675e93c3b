package com.valvilio.room.common.crop;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;

public final class FreeCropImageActivity_MembersInjector {
  /**
   * Assigns the field directly, so ratTracker must stay non-private and non-final.
   */
  public static void injectRatTracker(FreeCropImageActivity instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }
}
