package unnamed;


/**
 * Static setters for the fields RatePresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RatePresenter_MembersInjector {
  public static void injectRoomRatTracker(RatePresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
