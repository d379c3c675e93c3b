package com.valvilio.room.common.view;

/**
 * Static setters for the members CircleCoreImageWidget has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CircleCoreImageWidget_MembersInjector {
  public static void injectImageManager(CircleCoreImageWidget instance, unnamed.ImageLoader3 imageManager) {
    instance.imageManager = imageManager;
  }

  public static void injectDisplayMetrics(CircleCoreImageWidget instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
