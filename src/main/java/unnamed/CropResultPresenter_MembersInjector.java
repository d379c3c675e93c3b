package unnamed;

/**
 * Static setters for the fields CropResultPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CropResultPresenter_MembersInjector {
  public static void injectImageApi(CropResultPresenter instance, unnamed.PictureApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void injectImageProcessingRepository(CropResultPresenter instance, com.valvilio.room.common.image.ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }
}
