package com.valvilio.room.common.paging_list.collect.ui;

/**
 * Static setters for the fields CollectListFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectListFragment_MembersInjector {
  public static void injectApp(CollectListFragment instance, android.app.Application app) {
    instance.app = app;
  }

  public static void injectDisplayMetrics(CollectListFragment instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectRepository(CollectListFragment instance, unnamed.CollectRepository2 repository) {
    instance.repository = repository;
  }

  public static void injectAppSessionState(CollectListFragment instance, kotlinx.coroutines.flow.StateFlow<unnamed.AuthResult> appSessionState) {
    instance.appSessionState = appSessionState;
  }

  public static void injectAuthManager(CollectListFragment instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectRoomRewardManager(CollectListFragment instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectLogoutHelper(CollectListFragment instance, unnamed.AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectRoomRatTracker(CollectListFragment instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectPushService(CollectListFragment instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }
}
