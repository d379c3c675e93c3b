package com.valvilio.room.common.paging_list.user.ui;

/**
 * Static setters for the fields UserListFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UserListFragment_MembersInjector {
  public static void injectRepository(UserListFragment instance, unnamed.UserApi repository) {
    instance.repository = repository;
  }

  public static void injectRoomRatTracker(UserListFragment instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectRoomRewardManager(UserListFragment instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectAuthManager(UserListFragment instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectApp(UserListFragment instance, android.app.Application app) {
    instance.app = app;
  }

  public static void injectAppSessionState(UserListFragment instance, kotlinx.coroutines.flow.StateFlow<unnamed.AuthResult> appSessionState) {
    instance.appSessionState = appSessionState;
  }

  public static void injectPushService(UserListFragment instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }
}
