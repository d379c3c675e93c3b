package com.valvilio.room.reward.tutorial;

import unnamed.RewardManager;
import unnamed.RoomRatTracker;
import unnamed.SessionManager;

/**
 * Static setters for the fields RewardTutorialViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RewardTutorialViewModel_MembersInjector {
  public static void injectRewardManager(RewardTutorialViewModel instance, RewardManager rewardManager) {
    instance.rewardManager = rewardManager;
  }

  public static void injectAuthManager(RewardTutorialViewModel instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectRoomRatTracker(RewardTutorialViewModel instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
