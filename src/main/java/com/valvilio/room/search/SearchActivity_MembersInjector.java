package com.valvilio.room.search;

/**
 * Static setters for the members SearchActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SearchActivity_MembersInjector {
  public static void injectPitariManager(SearchActivity instance, unnamed.ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }

  public static void injectImageLoader(SearchActivity instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
