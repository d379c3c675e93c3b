package unnamed;

import android.content.res.Resources;
import com.valvilio.room.common.navigation.NavigationHelper;

/**
 * Static setters for the fields DeepLinkPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class DeepLinkPresenter_MembersInjector {
  public static void injectSessionService(DeepLinkPresenter instance, SessionManager2 sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectNavigationHelper(DeepLinkPresenter instance, NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectResources(DeepLinkPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRoomRatTracker(DeepLinkPresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
