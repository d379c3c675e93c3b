package unnamed;

/**
 * Static setters for the fields CoordinateItemEditPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateItemEditPresenter_MembersInjector {
  public static void injectRepository(CoordinateItemEditPresenter instance, unnamed.CoordinateApi repository) {
    instance.repository = repository;
  }

  public static void injectImageProcessingRepository(CoordinateItemEditPresenter instance, unnamed.ImageBitmapLoader imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectSession(CoordinateItemEditPresenter instance, io.reactivex.Observable<unnamed.AuthResult> session) {
    instance.session = session;
  }

  public static void injectIchibaItemRepository(CoordinateItemEditPresenter instance, unnamed.ItemRepository ichibaItemRepository) {
    instance.ichibaItemRepository = ichibaItemRepository;
  }

  public static void injectResources(CoordinateItemEditPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectSharedPreferences(CoordinateItemEditPresenter instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectRoomRatTracker(CoordinateItemEditPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
