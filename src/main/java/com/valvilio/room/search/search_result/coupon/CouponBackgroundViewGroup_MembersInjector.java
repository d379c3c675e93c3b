/*
 * Assigns a CouponBackgroundViewGroup's dpConverter field directly, as dependency injection
 * requires.
 */
package com.valvilio.room.search.search_result.coupon;

public final class CouponBackgroundViewGroup_MembersInjector {
  public static void injectDpConverter(CouponBackgroundViewGroup instance, unnamed.ResourceProvider dpConverter) {
    instance.dpConverter = dpConverter;
  }
}
