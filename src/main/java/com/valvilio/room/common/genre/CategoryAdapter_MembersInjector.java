package com.valvilio.room.common.genre;

/**
 * Static setters for the members CategoryAdapter has injected.
 */
public final class CategoryAdapter_MembersInjector {
  public static void injectImageManager(CategoryAdapter instance, unnamed.ImageLoader3 imageManager) {
    instance.imageManager = imageManager;
  }
}
