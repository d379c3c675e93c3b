package com.valvilio.room.myroom.header;

import android.content.SharedPreferences;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.BlockApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.sso.RakutenSDKManager;

/**
 * Each method assigns one field directly, so the target fields must not be private. Injection runs
 * on an existing instance, so these fields are unset while the constructor runs.
 */
public final class MyRoomHeaderPresenter_MembersInjector {
  /**
   * Overwrites any earlier value without a null check.
   */
  public static void injectSharedPreferences(
      MyRoomHeaderPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAndroidResource(MyRoomHeaderPresenter instance,
      AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSharedPreferenceRepository(MyRoomHeaderPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectRatTracker(MyRoomHeaderPresenter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectBlockApi(MyRoomHeaderPresenter instance, BlockApi blockApi) {
    instance.blockApi = blockApi;
  }

  public static void injectFollowApi(MyRoomHeaderPresenter instance, FollowApi followApi) {
    instance.followApi = followApi;
  }

  /**
   * The parameter is named sdkManager but fills the rakutenSDKManager field.
   */
  public static void injectSdkManager(MyRoomHeaderPresenter instance,
      RakutenSDKManager sdkManager) {
    instance.rakutenSDKManager = sdkManager;
  }
}
