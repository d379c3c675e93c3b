/*
 * Writes the image loader and display metrics into a collect item view's fields by plain
 * assignment, with no null check; both must be set before the view reads them.
 */
package com.valvilio.room.search.image.collectitem;

public final class CollectItemView_MembersInjector {
  public static void injectImageLoader(CollectItemView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDisplayMetrics(CollectItemView instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
