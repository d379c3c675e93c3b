package unnamed;

import com.valvilio.room.common.image.ImageProcessingRepository;

/**
 * Static setters for the fields CropResultHandler has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CropResultHandler_MembersInjector {
  public static void injectImageProcessingRepository(CropResultHandler instance, ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }
}
