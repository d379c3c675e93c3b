package com.valvilio.room.login;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;

public final class LoginExtraView_MembersInjector {
  /**
   * Writes the tracker directly into the view's field, which must stay non-private.
   */
  public static void injectRatTracker(LoginExtraView instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }
}
