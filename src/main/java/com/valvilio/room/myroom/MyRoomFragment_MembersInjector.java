/*
 * Assigns five dependencies to a MyRoomFragment's fields: resource provider, session manager,
 * EventBus, image loader and preference repository. Each method sets one field independently, and
 * a field never injected stays null.
 */
package com.valvilio.room.myroom;

public final class MyRoomFragment_MembersInjector {
  public static void injectAndroidResource(MyRoomFragment instance, unnamed.ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectAuthManager(MyRoomFragment instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectEventBus(MyRoomFragment instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectImageLoader(MyRoomFragment instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectSharedPreferenceRepository(MyRoomFragment instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }
}
