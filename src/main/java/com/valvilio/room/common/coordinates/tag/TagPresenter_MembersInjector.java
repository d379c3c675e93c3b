/*
 * Static setter that stores injected Resources in a TagPresenterImpl, replacing any earlier value.
 */
package com.valvilio.room.common.coordinates.tag;

import android.content.res.Resources;

public final class TagPresenter_MembersInjector {
  public static void injectResources(TagPresenterImpl instance, Resources resources) {
    instance.resources = resources;
  }
}
