package com.valvilio.room.coordinate.edit.info;

import com.squareup.picasso.Picasso;

public final class EditCoordInfoFragment_MembersInjector {
  /**
   * Writes picasso directly, so the fragment's field must stay non-private.
   */
  public static void injectPicasso(EditCoordInfoFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
