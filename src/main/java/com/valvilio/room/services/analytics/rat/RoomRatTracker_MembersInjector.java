/*
 * Sets a RoomRatTracker's sdkManager field directly, so that field must stay at least
 * package-visible.
 */
package com.valvilio.room.services.analytics.rat;

import com.valvilio.room.services.sso.RakutenSDKManager;

public final class RoomRatTracker_MembersInjector {

  public static void injectSdkManager(RoomRatTracker tracker, RakutenSDKManager sdkManager) {
    tracker.sdkManager = sdkManager;
  }
}
