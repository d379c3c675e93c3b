/*
 * Static setters that write each injected dependency straight into a package-visible field of
 * NotificationSettingsPresenter. The tracker, user API, session service and push service are set
 * independently, in any order. A repeated call replaces the earlier value, and no argument is
 * checked for null.
 */
package com.valvilio.room.settings.notification;

public final class NotificationSettingsPresenter_MembersInjector {
  public static void injectRatTracker(NotificationSettingsPresenter instance, unnamed.RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectUserApi(NotificationSettingsPresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSessionService(NotificationSettingsPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectPushService(NotificationSettingsPresenter instance, com.valvilio.room.services.push.PushService pushService) {
    instance.pushService = pushService;
  }
}
