/*
 * Static setter that writes an injected Context into a CoordinateFilterPresenter's context field,
 * replacing any earlier value.
 */
package com.valvilio.room.common.coordinates.filter;

import android.content.Context;

public final class CoordinateFilterPresenter_MembersInjector {
  public static void injectContext(CoordinateFilterPresenter instance, Context context) {
    instance.context = context;
  }
}
