package unnamed;

import com.valvilio.room.common.image.ImageProcessingRepository;

/**
 * Static setters for the fields CoordinateViewHolder has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateViewHolder_MembersInjector {
  public static void injectImageLoader(CoordinateViewHolder instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectImageProcessingRepository(CoordinateViewHolder instance, ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }
}
