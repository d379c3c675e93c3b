package com.valvilio.room.discover;

import unnamed.RewardManager;
import unnamed.RoomRatTracker;
import unnamed.ScreenNavigator;
import unnamed.SessionManager;

/**
 * Static setters for the fields DiscoverViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class DiscoverViewModel_MembersInjector {
  public static void injectRoomRatTracker(DiscoverViewModel instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionManager(DiscoverViewModel instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectRoomRewardManager(DiscoverViewModel instance, RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectPitariManager(DiscoverViewModel instance, ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }
}
