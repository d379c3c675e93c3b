package com.valvilio.room.coordinate.edit.image;

/**
 * Static setters for the members ImageCropHandler has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ImageCropHandler_MembersInjector {
  public static void injectImageProcessingRepository(ImageCropHandler instance, com.valvilio.room.common.image.ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }
}
