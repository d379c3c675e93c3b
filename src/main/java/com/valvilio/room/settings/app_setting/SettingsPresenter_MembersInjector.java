/*
 * Static field-injection helpers for SettingsPresenter: each method writes one dependency straight
 * into a package-visible field of the given instance, with no null check and no return value. The
 * user, SSO, SDK, session, tracker, resources, preferences, settings and static-JSON dependencies
 * are set one call at a time, so a presenter field stays null until its matching method has run,
 * and these calls must come before the presenter reads those fields. Calling a method again just
 * overwrites the field.
 */
package com.valvilio.room.settings.app_setting;

public final class SettingsPresenter_MembersInjector {
  public static void injectUserRepository(SettingsPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRakutenSDKManager(SettingsPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectSsoManager(SettingsPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectRoomRatTracker(SettingsPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectResources(SettingsPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectSharedPreferenceRepository(SettingsPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectSettingsRepository(SettingsPresenter instance, com.valvilio.room.settings.app_setting.SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  /**
   * The parameter keeps the upper-case API suffix because it must match the presenter's
   * staticJsonAPI field exactly.
   */
  public static void injectStaticJsonAPI(SettingsPresenter instance, com.valvilio.room.services.api.StaticJsonApi staticJsonAPI) {
    instance.staticJsonAPI = staticJsonAPI;
  }

  public static void injectSessionService(SettingsPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
