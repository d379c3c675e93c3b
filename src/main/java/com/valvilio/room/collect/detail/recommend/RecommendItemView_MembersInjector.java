/*
 * Assigns the given image loader to a RecommendItemView's imageLoader field during member
 * injection.
 */
package com.valvilio.room.collect.detail.recommend;

public final class RecommendItemView_MembersInjector {
  public static void injectImageLoader(RecommendItemView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
