package com.valvilio.room.common;

import android.content.SharedPreferences;

import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.push.PushService;
import com.valvilio.room.services.push.appboy.AppboyService;

/**
 * Each method writes straight to a LaunchActivity field, so those fields must stay visible to this
 * package and must not be final.
 */
public final class LaunchActivity_MembersInjector {
  public static void injectSharedPreferences(LaunchActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectNavigationHelper(LaunchActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectRatTracker(LaunchActivity instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectPushService(LaunchActivity instance, PushService pushService) {
    instance.pushService = pushService;
  }

  public static void injectAppboyService(LaunchActivity instance, AppboyService appboyService) {
    instance.appboyService = appboyService;
  }
}
