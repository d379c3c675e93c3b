package com.valvilio.room.common.view;

import com.squareup.picasso.Picasso;

public final class CircleCoreImageWidget_MembersInjector {
  /**
   * This writes the field directly, so picasso in CircleCoreImageWidget must not be private.
   */
  public static void setPicasso(CircleCoreImageWidget instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
