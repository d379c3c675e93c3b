package unnamed;

public final class RoomRatTracker_MembersInjector {
  public static void injectAuthManager(RoomRatTracker instance, SessionManager authManager) {
    instance.authManager = authManager;
  }
}
