/*
 * Each static method writes its argument straight into the matching field of the given
 * MainNaviActivity, so a field stays unset until its method has run and then holds whatever the
 * caller passed, null included.
 */
package com.valvilio.room.common.navigation;

import android.content.SharedPreferences;
import unnamed.BrazeService;
import unnamed.ImageLoader3;
import unnamed.ResourceProvider;
import unnamed.RewardManager;
import unnamed.ScreenNavigator;
import unnamed.SessionManager;

public final class MainNaviActivity_MembersInjector {
  /**
   * Only the reference is stored, so the activity and the caller share one RewardManager object.
   */
  public static void injectRoomRewardManager(MainNaviActivity instance,
      RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  /**
   * The field is named pitariManager even though its type is ScreenNavigator.
   */
  public static void injectPitariManager(MainNaviActivity instance, ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }

  public static void injectAuthManager(MainNaviActivity instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBrazeService(MainNaviActivity instance, BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectAndroidResource(MainNaviActivity instance,
      ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSharedPreferences(MainNaviActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectImageLoader(MainNaviActivity instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
