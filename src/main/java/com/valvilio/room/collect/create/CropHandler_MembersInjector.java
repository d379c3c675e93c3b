package com.valvilio.room.collect.create;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.services.api.ImageApi;

/**
 * Setters for the crop handler's collaborators. They assign without null checks.
 */
public final class CropHandler_MembersInjector {
  public static void injectErrorHandler(CropHandler instance, ServerErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectImageProcessing(CropHandler instance,
      ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectImageApi(CropHandler instance, ImageApi imageApi) {
    instance.imageApi = imageApi;
  }
}
