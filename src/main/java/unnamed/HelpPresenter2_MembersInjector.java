package unnamed;

/**
 * Static setter for the field HelpPresenter2 has injected.
 */
public final class HelpPresenter2_MembersInjector {
  public static void injectRoomRatTracker(HelpPresenter2 instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
