package com.valvilio.room.common.crop;

import android.util.DisplayMetrics;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.squareup.picasso.Picasso;

public final class BaseCropImageActivity_MembersInjector {
  /**
   * Each method assigns one field directly with no null check, so a null argument leaves the field
   * null.
   */
  public static void injectImageProcessingRepository(BaseCropImageActivity instance,
      ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectDisplayMetrics(BaseCropImageActivity instance,
      DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectPicasso(BaseCropImageActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
