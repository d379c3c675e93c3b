/*
 * Static setter that stores the Picasso instance SelectInterestListAdapter uses to load cell
 * images.
 */
package com.valvilio.room.common.genre;

import com.squareup.picasso.Picasso;

public final class SelectInterestListAdapter_MembersInjector {
  public static void injectPicasso(SelectInterestListAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
