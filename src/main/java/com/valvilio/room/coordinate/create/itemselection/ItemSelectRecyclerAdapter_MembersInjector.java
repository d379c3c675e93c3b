/*
 * Stores the injected Picasso instance in the adapter's field directly, with no null check.
 */
package com.valvilio.room.coordinate.create.itemselection;

import com.squareup.picasso.Picasso;

public final class ItemSelectRecyclerAdapter_MembersInjector {
  public static void injectPicasso(ItemSelectRecyclerAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
