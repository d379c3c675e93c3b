package com.valvilio.room.coordinate.edit.image;

import com.valvilio.room.common.image.ImageProcessingRepository;

public final class ImageCropHandler_MembersInjector {
  /**
   * Assigns the field directly, so it must stay non-private under this name.
   */
  public static void injectUploadImageRepository(
      ImageCropHandler instance, ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }
}
