/*
 * Writes the image loader into the image search activity's field by plain assignment, with no null
 * check.
 */
package com.valvilio.room.search.image;

public final class ImageSearchActivity_MembersInjector {
  public static void injectImageLoader(ImageSearchActivity instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
