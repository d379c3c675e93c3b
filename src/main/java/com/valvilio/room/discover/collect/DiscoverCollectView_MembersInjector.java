/*
 * Assigns the given Resources and Picasso instances to the matching fields of a
 * DiscoverCollectView.
 */
package com.valvilio.room.discover.collect;

import android.content.res.Resources;

import com.squareup.picasso.Picasso;

public final class DiscoverCollectView_MembersInjector {
  public static void injectResources(DiscoverCollectView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectPicasso(DiscoverCollectView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
