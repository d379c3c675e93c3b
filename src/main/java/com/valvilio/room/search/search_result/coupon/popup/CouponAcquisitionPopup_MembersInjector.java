/*
 * Sets the popup's package-private context field, which its constructor reads before inflating.
 */
package com.valvilio.room.search.search_result.coupon.popup;

import android.content.Context;

public final class CouponAcquisitionPopup_MembersInjector {
  public static void injectContext(CouponAcquisitionPopup instance, Context context) {
    instance.context = context;
  }
}
