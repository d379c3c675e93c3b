package com.valvilio.room.coordinate.detail.items;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.squareup.picasso.Picasso;

public final class CoordinateItemView_MembersInjector {
  /**
   * Both methods assign fields directly, so the view's imageProcessingRepository and picasso must
   * stay non-private.
   */
  public static void injectUploadImageRepository(
      CoordinateItemView instance, ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectPicasso(CoordinateItemView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
