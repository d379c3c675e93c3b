package com.valvilio.room.collect.detail.recommend;

import com.squareup.picasso.Picasso;

/**
 * Sets the field directly, so picasso must stay non-private in RecommendItemView.
 */
public final class RecommendItemView_MembersInjector {
  public static void injectPicasso(RecommendItemView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
