package unnamed;

/**
 * Static setters for the fields CoordinateEditPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateEditPresenter_MembersInjector {
  public static void injectRepository(CoordinateEditPresenter instance, unnamed.CoordinateApi repository) {
    instance.repository = repository;
  }

  public static void injectRoomRatTracker(CoordinateEditPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSession(CoordinateEditPresenter instance, io.reactivex.Observable<unnamed.AuthResult> session) {
    instance.session = session;
  }

  public static void injectResources(CoordinateEditPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectSharedPreferences(CoordinateEditPresenter instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
