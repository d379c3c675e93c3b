package com.valvilio.room.coordinate.edit.register;

import android.content.res.Resources;

import com.squareup.picasso.Picasso;

/**
 * Writes the injected values straight into the fragment's fields, so those fields must stay
 * non-private.
 */
public final class RegisterCoordFragment_MembersInjector {
  public static void injectResources(RegisterCoordFragment instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectPicasso(RegisterCoordFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
