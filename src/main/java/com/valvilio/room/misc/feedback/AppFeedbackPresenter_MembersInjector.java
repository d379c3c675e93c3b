/*
 * Static setters for the five members AppFeedbackPresenter has injected: a shared-preference
 * repository, AskApi, UserApi, SessionService and AndroidResource. Each writes its argument
 * directly into the matching field of the given instance, with no checks. A later call overwrites
 * an earlier value, null included, and the calls can come in any order.
 */
package com.valvilio.room.misc.feedback;

public final class AppFeedbackPresenter_MembersInjector {
  public static void injectSharedPreferenceRepository(AppFeedbackPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectAskApi(AppFeedbackPresenter instance, com.valvilio.room.services.api.AskApi askApi) {
    instance.askApi = askApi;
  }

  public static void injectUserApi(AppFeedbackPresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSessionService(AppFeedbackPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectResources(AppFeedbackPresenter instance, com.valvilio.room.common.mvp.core.AndroidResource resources) {
    instance.resources = resources;
  }
}
