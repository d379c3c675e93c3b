package com.valvilio.room.discover.base;

/**
 * Static setters for the members DiscoverNestedScrollTabBaseFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class DiscoverNestedScrollTabBaseFragment_MembersInjector {
  public static void injectApp(DiscoverNestedScrollTabBaseFragment instance, android.app.Application app) {
    instance.app = app;
  }

  public static void injectAuthManager(DiscoverNestedScrollTabBaseFragment instance, unnamed.AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectDisplayMetrics(DiscoverNestedScrollTabBaseFragment instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
