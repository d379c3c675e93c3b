package com.valvilio.room.login;

import com.valvilio.tech.mobile.push.PushManager;

import jp.co.valvilio.sdtd.user.account.AccountService;
import unnamed.AdjustEventTracker;
import unnamed.AppCleanupManager;
import unnamed.AuthManager;
import unnamed.BrazeService;
import unnamed.PushRegistrar;
import unnamed.RoomAuthApi;
import unnamed.RoomRatTracker;
import unnamed.UserRelationRepository;

/**
 * Each method writes one dependency straight into a LoginActivity field, so those fields must stay
 * non-private in this package. No method checks for null; whatever is passed is stored as is.
 */
public final class LoginActivity_MembersInjector {
  public static void injectPushService(LoginActivity instance, PushRegistrar pushService) {
    instance.pushService = pushService;
  }

  public static void injectPushManager(LoginActivity instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectSessionStore(LoginActivity instance,
      UserRelationRepository sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectBrazeService(LoginActivity instance, BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectLogoutHelper(LoginActivity instance, AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectAdjustTracker(LoginActivity instance, AdjustEventTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }

  public static void injectRoomRatTracker(LoginActivity instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectPreferenceStore(LoginActivity instance, RoomAuthApi preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectAccountService(LoginActivity instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectAuthManager(LoginActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
