package com.valvilio.room.common.view;

import com.squareup.picasso.Picasso;

public final class CoreImageWidget_MembersInjector {
  /**
   * This writes the field directly, so picasso in CoreImageWidget must not be private.
   */
  public static void setPicasso(CoreImageWidget instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
