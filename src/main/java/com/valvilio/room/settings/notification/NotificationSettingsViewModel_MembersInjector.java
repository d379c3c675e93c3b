package com.valvilio.room.settings.notification;

/**
 * Static setters for the fields NotificationSettingsViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class NotificationSettingsViewModel_MembersInjector {
  public static void injectRoomRatTracker(NotificationSettingsViewModel instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectUserApi(NotificationSettingsViewModel instance, unnamed.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSessionService(NotificationSettingsViewModel instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectPushService(NotificationSettingsViewModel instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }
}
