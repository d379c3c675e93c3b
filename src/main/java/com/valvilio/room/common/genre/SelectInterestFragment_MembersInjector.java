/*
 * Static setter that stores injected Resources in a SelectInterestFragment, replacing any earlier
 * value.
 */
package com.valvilio.room.common.genre;

import android.content.res.Resources;

public final class SelectInterestFragment_MembersInjector {
  public static void injectResources(SelectInterestFragment instance, Resources resources) {
    instance.resources = resources;
  }
}
