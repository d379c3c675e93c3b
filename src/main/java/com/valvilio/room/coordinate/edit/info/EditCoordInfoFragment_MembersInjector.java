package com.valvilio.room.coordinate.edit.info;

/**
 * Static setters for the members EditCoordInfoFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class EditCoordInfoFragment_MembersInjector {
  public static void injectImageLoader(EditCoordInfoFragment instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
