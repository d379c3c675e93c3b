package com.valvilio.room.reward;

import unnamed.ImageLoader3;
import unnamed.RoomRatTracker;
import unnamed.SessionManager;

/**
 * Static setters for the fields RewardMissionSuccessDialog has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RewardMissionSuccessDialog_MembersInjector {
  public static void injectAuthManager(RewardMissionSuccessDialog instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectImageLoader(RewardMissionSuccessDialog instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectRoomRatTracker(RewardMissionSuccessDialog instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
