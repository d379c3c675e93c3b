package com.valvilio.room.coordinate.edit.item;

public final class EditCoordItemFragment_MembersInjector {
  /**
   * Writes imageLoader directly, so the fragment's field must stay non-private.
   */
  public static void injectImageLoader(EditCoordItemFragment instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
