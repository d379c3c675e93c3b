package com.valvilio.room.collect.complete;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.squareup.picasso.Picasso;

public final class CollectionGridAdapter_MembersInjector {
  /**
   * Each method assigns its field directly; a null argument is stored as is.
   */
  public static void injectResources(CollectionGridAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectDisplayMetrics(CollectionGridAdapter instance,
      DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectPicasso(CollectionGridAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
