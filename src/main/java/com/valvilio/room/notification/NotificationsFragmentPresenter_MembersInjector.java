package com.valvilio.room.notification;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.NewsApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;

/**
 * Member injection onto an existing presenter. Fields must be non-private and stay unset until
 * these calls run. Each call overwrites without a null check.
 */
public final class NotificationsFragmentPresenter_MembersInjector {
  public static void injectSharedPreferences(NotificationsFragmentPresenter instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectResources(NotificationsFragmentPresenter instance,
      Resources resources) {
    instance.resources = resources;
  }

  public static void injectSharedPreferenceRepository(NotificationsFragmentPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectRatTracker(NotificationsFragmentPresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectNewsApi(NotificationsFragmentPresenter instance, NewsApi newsApi) {
    instance.newsApi = newsApi;
  }

  public static void injectUserApi(NotificationsFragmentPresenter instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  /**
   * sdkManager and ssoManager are separate dependencies, and each is set by its own call.
   */
  public static void injectSdkManager(NotificationsFragmentPresenter instance,
      RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectSsoManager(NotificationsFragmentPresenter instance,
      SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectSessionService(NotificationsFragmentPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
