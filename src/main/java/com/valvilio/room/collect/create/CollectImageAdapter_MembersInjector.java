package com.valvilio.room.collect.create;

import unnamed.ImageLoader3;

/**
 * Static setters for the fields CollectImageAdapter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectImageAdapter_MembersInjector {
  public static void injectImageLoader(CollectImageAdapter instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
