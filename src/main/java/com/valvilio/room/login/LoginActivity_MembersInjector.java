/*
 * Static setters for the nine members LoginActivity has injected. Each one writes its argument
 * straight into the matching field of the given instance, with no checks, so a later call
 * overwrites an earlier value, null included, and the calls can come in any order.
 */
package com.valvilio.room.login;

public final class LoginActivity_MembersInjector {
  /**
   * The field is named sessionStore, but the value passed in is a UserRelationRepository.
   */
  public static void injectSessionStore(LoginActivity instance, unnamed.UserRelationRepository sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectBrazeService(LoginActivity instance, unnamed.BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectLogoutHelper(LoginActivity instance, unnamed.AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectAdjustTracker(LoginActivity instance, unnamed.AdjustEventTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }

  public static void injectRoomRatTracker(LoginActivity instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectPreferenceStore(LoginActivity instance, unnamed.RoomAuthApi preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectAccountService(LoginActivity instance, jp.co.valvilio.sdtd.user.account.AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectAuthManager(LoginActivity instance, unnamed.AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectPushService(LoginActivity instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }
}
