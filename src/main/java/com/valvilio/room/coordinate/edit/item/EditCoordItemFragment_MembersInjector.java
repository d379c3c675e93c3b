package com.valvilio.room.coordinate.edit.item;

import com.squareup.picasso.Picasso;

public final class EditCoordItemFragment_MembersInjector {
  /**
   * Writes picasso directly, so the fragment's field must stay non-private.
   */
  public static void injectPicasso(EditCoordItemFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
