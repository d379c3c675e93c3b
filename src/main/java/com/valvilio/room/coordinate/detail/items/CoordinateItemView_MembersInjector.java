package com.valvilio.room.coordinate.detail.items;

/**
 * Static setters for the members CoordinateItemView has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateItemView_MembersInjector {
  public static void injectImageLoader(CoordinateItemView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectImageProcessingRepository(CoordinateItemView instance, unnamed.ImageBitmapLoader imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }
}
