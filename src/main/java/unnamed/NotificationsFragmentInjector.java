/*
 * Setters that fill the dependency fields of a NotificationsFragment by writing straight into them
 * with no null checks, so those fields must be public for this class to compile. Each method sets
 * exactly one field, the methods may be called in any order, and calling one again replaces the
 * earlier value.
 */
package unnamed;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.notification.NotificationsFragment;

public final class NotificationsFragmentInjector {

  public static void injectSharedPreferenceRepository(NotificationsFragment instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectPitariManager(NotificationsFragment instance,
      ScreenNavigator pitariManager) {
    // The ScreenNavigator is stored under the field name pitariManager.
    instance.pitariManager = pitariManager;
  }

  public static void injectNotificationsRepository(NotificationsFragment instance,
      NotificationRepository notificationsRepository) {
    instance.notificationsRepository = notificationsRepository;
  }

  public static void injectNavigationHelper(NotificationsFragment instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectAndroidResource(NotificationsFragment instance,
      ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectRoomRatTracker(NotificationsFragment instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
