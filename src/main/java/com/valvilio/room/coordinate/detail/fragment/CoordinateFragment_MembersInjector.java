/*
 * Static setters that give the fragment its EventBus, ImageLoader3, SessionManager, Resources and
 * SharedPreferences, each by a direct field write that replaces any earlier value, null included.
 * The field named authManager holds a SessionManager.
 */
package com.valvilio.room.coordinate.detail.fragment;

public final class CoordinateFragment_MembersInjector {
  public static void injectEventBus(CoordinateFragment instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectImageLoader(CoordinateFragment instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAuthManager(CoordinateFragment instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectResource(CoordinateFragment instance, android.content.res.Resources resource) {
    instance.resource = resource;
  }

  public static void injectSharedPreferences(CoordinateFragment instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
