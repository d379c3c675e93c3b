package unnamed;

import android.content.res.Resources;

/**
 * Static setters for the fields SnsFriendListPresenterImpl has injected.
 */
public final class SnsFriendListPresenterImpl_MembersInjector {
  public static void injectRoomRatTracker(SnsFriendListPresenterImpl instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectResources(SnsFriendListPresenterImpl instance, Resources resources) {
    instance.resources = resources;
  }
}
