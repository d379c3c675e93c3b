/*
 * Assigns CouponView's injected fields one at a time: a RoomRatTracker as helper, an ImageLoader3
 * as imageLoader, plus display metrics and resources. Each method only stores its argument, so
 * those fields must stay non-private.
 */
package com.valvilio.room.search.search_result.coupon;

public final class CouponView_MembersInjector {
  public static void injectHelper(CouponView instance, unnamed.RoomRatTracker helper) {
    instance.helper = helper;
  }

  public static void injectImageLoader(CouponView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDisplayMetrics(CouponView instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectResources(CouponView instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }
}
