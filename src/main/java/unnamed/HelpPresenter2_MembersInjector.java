package unnamed;

/**
 * Static setters for the fields HelpPresenter2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class HelpPresenter2_MembersInjector {
  public static void injectRoomRatTracker(HelpPresenter2 instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
