package com.valvilio.room.common;

import com.valvilio.room.common.navigation.NavigationHelper;
import unnamed.AppCleanupManager;
import unnamed.RoomRatTracker;
import unnamed.SessionManager;

/**
 * Each method writes straight to a field ExternalLinkForwardingActivity takes from
 * BaseLaunchActivity.
 */
public final class ExternalLinkForwardingActivity_MembersInjector {
  public static void injectNavigationHelper(ExternalLinkForwardingActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectRoomRatTracker(ExternalLinkForwardingActivity instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectAuthManager(ExternalLinkForwardingActivity instance,
      SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLogoutHelper(ExternalLinkForwardingActivity instance,
      AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }
}
