package com.valvilio.room.collect.complete;

/**
 * Static setters for the members CollectionGridAdapter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectionGridAdapter_MembersInjector {
  public static void injectImageLoader(CollectionGridAdapter instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectResources(CollectionGridAdapter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectDisplayMetrics(CollectionGridAdapter instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
