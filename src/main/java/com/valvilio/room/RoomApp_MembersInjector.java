/*
 * Static setters that the dependency component calls to fill each injected field of a RoomApp.
 * Each method writes one field by plain assignment with no null check, so the calls may run in any
 * order, and a repeated call overwrites the earlier value. Field names do not always match their
 * types. For example, authManager receives a SessionManager, sessionTracker a ProxyManager, and
 * configurationManager a GatewayUrlResolver. Any field whose setter is never called stays at its
 * default, null.
 */
package com.valvilio.room;

import android.content.SharedPreferences;
import coil.ImageLoader;
import com.valvilio.room.services.advertising.AdvertisingInfoManager;
import unnamed.AppCleanupManager;
import unnamed.BrazeService;
import unnamed.CrashReporter2;
import unnamed.GatewayUrlResolver;
import unnamed.ScreenNavigator;
import unnamed.ProxyManager;
import unnamed.RewardManager;
import unnamed.SessionManager;

public final class RoomApp_MembersInjector {
  /**
   * The field named authManager is typed as SessionManager.
   */
  public static void injectAuthManager(RoomApp instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLogoutHelper(RoomApp instance, AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectAdvertisingInfoManager(RoomApp instance,
      AdvertisingInfoManager advertisingInfoManager) {
    instance.advertisingInfoManager = advertisingInfoManager;
  }

  public static void injectRoomRewardManager(RoomApp instance, RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  /**
   * The field named pitariManager receives a ScreenNavigator.
   */
  public static void injectPitariManager(RoomApp instance, ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }

  public static void injectBrazeService(RoomApp instance, BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectCoilImageLoader(RoomApp instance, ImageLoader coilImageLoader) {
    instance.coilImageLoader = coilImageLoader;
  }

  /**
   * The field named firebaseCrashlytics is declared as CrashReporter2, not as a Crashlytics type.
   */
  public static void injectFirebaseCrashlytics(RoomApp instance,
      CrashReporter2 firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }

  public static void injectSharedPreferences(RoomApp instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The field named configurationManager holds a GatewayUrlResolver.
   */
  public static void injectConfigurationManager(RoomApp instance,
      GatewayUrlResolver configurationManager) {
    instance.configurationManager = configurationManager;
  }

  /**
   * The field named sessionTracker holds a ProxyManager.
   */
  public static void injectSessionTracker(RoomApp instance, ProxyManager sessionTracker) {
    instance.sessionTracker = sessionTracker;
  }
}
