package com.valvilio.room.search.search_result.coupon;

import com.valvilio.room.common.mvp.core.AndroidResource;

/**
 * Writes androidResource directly, so that field must stay non-private.
 */
public final class CouponBackgroundViewGroup_MembersInjector {
  public static void injectAndroidResource(CouponBackgroundViewGroup instance,
      AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }
}
