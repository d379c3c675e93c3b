/*
 * Supplies an image loader and DisplayMetrics to a CollectionView after construction, each by a
 * single direct field assignment.
 */
package com.valvilio.room.common.collection;

public final class CollectionView_MembersInjector {
  public static void injectImageLoader(CollectionView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDisplayMetrics(CollectionView instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
