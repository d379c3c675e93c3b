/*
 * Assigns the given Picasso instance to the adapter's picasso field.
 */
package com.valvilio.room.discover;

import com.squareup.picasso.Picasso;

public final class OfficialUserAdapter_MembersInjector {
  public static void injectPicasso(OfficialUserAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
