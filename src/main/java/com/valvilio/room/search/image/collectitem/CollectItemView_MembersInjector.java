package com.valvilio.room.search.image.collectitem;

import android.util.DisplayMetrics;

import com.squareup.picasso.Picasso;

/**
 * Assigns display metrics and Picasso directly to the item view's fields, with no null checks.
 */
public final class CollectItemView_MembersInjector {
  public static void injectDisplayMetrics(CollectItemView instance,
      DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectPicasso(CollectItemView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
