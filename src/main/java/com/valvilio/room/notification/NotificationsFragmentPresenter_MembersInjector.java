/*
 * Static setters that place APIs, a tracker, session managers, preferences and resources into
 * NotificationsFragmentPresenter fields. Each call writes one field without checks.
 */
package com.valvilio.room.notification;

public final class NotificationsFragmentPresenter_MembersInjector {
  public static void injectUserApi(NotificationsFragmentPresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectNewsApi(NotificationsFragmentPresenter instance, com.valvilio.room.services.api.NewsApi newsApi) {
    instance.newsApi = newsApi;
  }

  public static void injectRoomRatTracker(NotificationsFragmentPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  /**
   * Injected separately from ssoManager and sessionService below, so the presenter holds three
   * distinct session-related collaborators.
   */
  public static void injectSdkManager(NotificationsFragmentPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectSsoManager(NotificationsFragmentPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectSharedPreferenceRepository(NotificationsFragmentPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  /**
   * Both raw SharedPreferences and the repository are injected, so the presenter can reach
   * preferences either way.
   */
  public static void injectSharedPreferences(NotificationsFragmentPresenter instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * This is plain Android Resources, unlike the ResourceProvider wrapper injected into the
   * fragment.
   */
  public static void injectResources(NotificationsFragmentPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectSessionService(NotificationsFragmentPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
