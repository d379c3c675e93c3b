/*
 * Static setters that assign navigation, tracking, preference, notification-repository and
 * resource dependencies into NotificationsFragment fields, one per call.
 */
package com.valvilio.room.notification;

public final class NotificationsFragment_MembersInjector {
  public static void injectNavigationHelper(NotificationsFragment instance, com.valvilio.room.common.navigation.NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  /**
   * The ScreenNavigator is stored in the field named pitariManager.
   */
  public static void injectPitariManager(NotificationsFragment instance, unnamed.ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }

  public static void injectRoomRatTracker(NotificationsFragment instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSharedPreferenceRepository(NotificationsFragment instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectNotificationsRepository(NotificationsFragment instance, unnamed.NotificationRepository notificationsRepository) {
    instance.notificationsRepository = notificationsRepository;
  }

  /**
   * The ResourceProvider goes into androidResource, the same field name its presenter counterpart
   * uses.
   */
  public static void injectAndroidResource(NotificationsFragment instance, unnamed.ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }
}
