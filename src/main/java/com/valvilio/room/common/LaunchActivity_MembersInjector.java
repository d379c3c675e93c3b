package com.valvilio.room.common;

import com.valvilio.room.common.navigation.NavigationHelper;
import unnamed.AppCleanupManager;
import unnamed.RoomRatTracker;
import unnamed.SessionManager;

/**
 * Each method writes straight to a field LaunchActivity takes from BaseLaunchActivity, so those
 * fields must stay visible to this package and must not be final.
 */
public final class LaunchActivity_MembersInjector {
  public static void injectNavigationHelper(LaunchActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectRoomRatTracker(LaunchActivity instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectAuthManager(LaunchActivity instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLogoutHelper(LaunchActivity instance, AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }
}
