package com.valvilio.room.search.search_result.coupon;

import android.content.res.Resources;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.squareup.picasso.Picasso;

/**
 * Sets the resources, roomRatTracker and picasso fields on CouponView directly. Each of those
 * fields must stay non-private and visible in this package.
 */
public final class CouponView_MembersInjector {
  public static void injectResources(CouponView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRoomRatTracker(CouponView instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectPicasso(CouponView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
