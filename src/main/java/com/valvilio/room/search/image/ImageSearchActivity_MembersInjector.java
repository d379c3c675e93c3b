package com.valvilio.room.search.image;

import com.squareup.picasso.Picasso;

/**
 * Assigns the activity's Picasso field directly; it must stay non-private and non-final.
 */
public final class ImageSearchActivity_MembersInjector {
  public static void injectPicasso(ImageSearchActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
