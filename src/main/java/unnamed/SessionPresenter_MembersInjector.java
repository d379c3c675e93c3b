package unnamed;

/**
 * Static setters for the fields SessionPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SessionPresenter_MembersInjector {
  public static void injectRoomRatTracker(SessionPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionObservable(SessionPresenter instance, io.reactivex.Observable<unnamed.AuthResult> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }
}
