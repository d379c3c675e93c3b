package unnamed;

/**
 * Static setters for the fields CoordinateEditPresenter2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateEditPresenter2_MembersInjector {
  public static void injectRepository(CoordinateEditPresenter2 instance, unnamed.CoordinateApi repository) {
    instance.repository = repository;
  }

  public static void injectSharedPreferenceRepository(CoordinateEditPresenter2 instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectStaticJsonApi(CoordinateEditPresenter2 instance, unnamed.InfoMessageApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }

  public static void injectRoomRatTracker(CoordinateEditPresenter2 instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSession(CoordinateEditPresenter2 instance, io.reactivex.Observable<unnamed.AuthResult> session) {
    instance.session = session;
  }
}
