/*
 * Static setters that put the image API, the image-processing repository and the
 * ServerErrorHandler into fields of a CropHandler. Each overwrites its field without checks, and
 * they do not depend on call order.
 */
package com.valvilio.room.collect.create;

public final class CropHandler_MembersInjector {
  public static void injectImageApi(CropHandler instance, com.valvilio.room.services.api.ImageApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void injectImageProcessingRepository(CropHandler instance, com.valvilio.room.common.image.ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectErrorHandler(CropHandler instance, com.valvilio.room.collect.create.ServerErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
