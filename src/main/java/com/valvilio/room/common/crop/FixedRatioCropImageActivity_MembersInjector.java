/*
 * Static setters that store a RoomRatTracker in the activity's presenter field and an SDK manager
 * in its sdkManager field. Each call overwrites the earlier value.
 */
package com.valvilio.room.common.crop;

import unnamed.RoomRatTracker;
import com.valvilio.room.services.sso.RakutenSDKManager;

public final class FixedRatioCropImageActivity_MembersInjector {
  public static void injectRatTracker(FixedRatioCropImageActivity instance,
      RoomRatTracker ratTracker) {
    instance.presenter = ratTracker;
  }

  public static void injectSdkManager(FixedRatioCropImageActivity instance,
      RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }
}
