/*
 * Static helpers that each assign one dependency straight into a field of a DiscoverFragment
 * instance, with the instance and the value both passed in by the caller.
 */
package com.valvilio.room.discover;

public final class DiscoverFragment_MembersInjector {
  /**
   * No check is made, so the fragment gets exactly the value passed, null included.
   */
  public static void injectSessionService(DiscoverFragment instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectAndroidResource(DiscoverFragment instance, unnamed.ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSharedPreferenceRepository(DiscoverFragment instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectAuthManager(DiscoverFragment instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectApp(DiscoverFragment instance, android.app.Application app) {
    instance.app = app;
  }

  public static void injectDisplayMetrics(DiscoverFragment instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
