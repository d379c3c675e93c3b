package com.valvilio.room.common.crop;

/**
 * Static setters for the members BaseCropImageActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class BaseCropImageActivity_MembersInjector {
  public static void injectImageProcessor(BaseCropImageActivity instance, com.valvilio.room.common.image.ImageProcessingRepository imageProcessor) {
    instance.imageProcessor = imageProcessor;
  }

  public static void injectDisplayMetrics(BaseCropImageActivity instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
