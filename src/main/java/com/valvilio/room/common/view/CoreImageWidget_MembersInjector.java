package com.valvilio.room.common.view;

/**
 * Static setters for the members CoreImageWidget has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoreImageWidget_MembersInjector {
  public static void injectRequestManager(CoreImageWidget instance, unnamed.ImageLoader3 requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectDisplayMetrics(CoreImageWidget instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
