/*
 * Assigns the given image loader to a CoordinateView's imageLoader field after construction.
 */
package com.valvilio.room.common.coordinates;

public final class CoordinateView_MembersInjector {
  public static void injectImageLoader(CoordinateView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
