package unnamed;

import android.util.DisplayMetrics;
import com.valvilio.room.common.image.ImageProcessingRepository;

/**
 * Static setters for the fields CropImagePresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CropImagePresenter_MembersInjector {
  public static void injectImageProcessingRepository(CropImagePresenter instance, ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectDisplayMetrics(CropImagePresenter instance, DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectRoomRatTracker(CropImagePresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
