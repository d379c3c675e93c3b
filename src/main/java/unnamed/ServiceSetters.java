/*
 * Static helpers that each write one dependency into a field of a CoordinateItemEditPresenter,
 * assigning the argument as given. Method names do not match the fields, so the assignment is what
 * to go by.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

public final class ServiceSetters {
  /**
   * Writes the ItemRepository to the presenter's item repository field.
   */
  public static void setKeyStore(
      CoordinateItemEditPresenter coordinateItemEditPresenter,
      ItemRepository itemRepository) {
    coordinateItemEditPresenter.ichibaItemRepository = itemRepository;
  }

  /**
   * Writes the ImageProcessingRepository to imageProcessingRepository.
   */
  public static void setInterceptor(
      CoordinateItemEditPresenter coordinateItemEditPresenter,
      ImageProcessingRepository imageProcessingRepository) {
    coordinateItemEditPresenter.imageProcessingRepository = imageProcessingRepository;
  }

  /**
   * Writes the CoordinateRepository to repository.
   */
  public static void setClient(
      CoordinateItemEditPresenter coordinateItemEditPresenter,
      CoordinateRepository coordinateRepository) {
    coordinateItemEditPresenter.repository = coordinateRepository;
  }

  public static void setResources(CoordinateItemEditPresenter coordinateItemEditPresenter, Resources resources) {
    coordinateItemEditPresenter.resources = resources;
  }

  public static void setTracker(
      CoordinateItemEditPresenter coordinateItemEditPresenter,
      RoomRatTracker roomRatTracker) {
    coordinateItemEditPresenter.roomRatTracker = roomRatTracker;
  }

  /**
   * Writes the ApiCall2 of AuthResult to session.
   */
  public static void setProvider(
      CoordinateItemEditPresenter coordinateItemEditPresenter, ApiCall2<AuthResult> apiCall2) {
    coordinateItemEditPresenter.session = apiCall2;
  }

  public static void setPreferences(CoordinateItemEditPresenter coordinateItemEditPresenter, SharedPreferences sharedPreferences) {
    coordinateItemEditPresenter.sharedPreferences = sharedPreferences;
  }
}
