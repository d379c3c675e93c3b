package com.valvilio.room.common.favoritefollow;

import androidx.lifecycle.ViewModelProvider.Factory;
import unnamed.AppCleanupManager;
import unnamed.SessionManager;

/**
 * Static setters for the fields SubscriptionBottomSheetDialog has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SubscriptionBottomSheetDialog_MembersInjector {
  public static void injectFactory(SubscriptionBottomSheetDialog instance, Factory factory) {
    instance.factory = factory;
  }

  public static void injectAuthManager(SubscriptionBottomSheetDialog instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLogoutHelper(SubscriptionBottomSheetDialog instance, AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }
}
