package com.valvilio.room.misc.feedback;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.api.AskApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.sso.SessionService;

/**
 * Each method sets one presenter field directly, with no null check.
 */
public final class AppFeedbackPresenter_MembersInjector {
  public static void injectResources(AppFeedbackPresenter instance, AndroidResource resources) {
    instance.resources = resources;
  }

  /**
   * Named injectPreferences, yet it fills sharedPreferenceRepository; trace by field name, not
   * method name.
   */
  public static void injectSharedPreferenceRepository(AppFeedbackPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectAskApi(AppFeedbackPresenter instance, AskApi askApi) {
    instance.askApi = askApi;
  }

  public static void injectUserApi(AppFeedbackPresenter instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSessionService(AppFeedbackPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
