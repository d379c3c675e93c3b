package com.valvilio.room.home;

import android.content.SharedPreferences;
import unnamed.ResourceProvider;
import unnamed.RoomRatTracker;
import unnamed.ScreenNavigator;

/**
 * Static setters for the fields HomeFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class HomeFragment_MembersInjector {
  public static void injectRoomRatTracker(HomeFragment instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectAndroidResource(HomeFragment instance, ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSharedPreferences(HomeFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPitariManager(HomeFragment instance, ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }
}
