/*
 * Static setters that each assign one dependency directly into a field of a MyRoomHeaderPresenter.
 * There is no null check and no ordering between calls. A later call overwrites the value from an
 * earlier one. The target fields must be reachable from this package for these assignments to
 * compile.
 */
package com.valvilio.room.myroom.header;

public final class MyRoomHeaderPresenter_MembersInjector {
  /**
   * A null instance makes this assignment throw NullPointerException. The same holds for every
   * setter below.
   */
  public static void injectSharedPreferences(MyRoomHeaderPresenter instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The ResourceProvider is stored in the field named androidResource.
   */
  public static void injectAndroidResource(MyRoomHeaderPresenter instance, unnamed.ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSharedPreferenceRepository(MyRoomHeaderPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectBlockApi(MyRoomHeaderPresenter instance, unnamed.BlockApi blockApi) {
    instance.blockApi = blockApi;
  }

  public static void injectFollowApi(MyRoomHeaderPresenter instance, unnamed.FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectAuthManager(MyRoomHeaderPresenter instance, unnamed.AuthManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * The RewardManager argument lands in the field named roomRewardManager.
   */
  public static void injectRoomRewardManager(MyRoomHeaderPresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectRoomRatTracker(MyRoomHeaderPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  /**
   * The PushRegistrar is stored in the field named pushService.
   */
  public static void injectPushService(MyRoomHeaderPresenter instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }
}
