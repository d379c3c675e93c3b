/*
 * Assigns a Picasso instance directly into a CoordinateResultPopup's picasso field.
 */
package com.valvilio.room.coordinate.popup;

import com.squareup.picasso.Picasso;

public final class CoordinateResultPopup_MembersInjector {
  public static void injectPicasso(CoordinateResultPopup instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
