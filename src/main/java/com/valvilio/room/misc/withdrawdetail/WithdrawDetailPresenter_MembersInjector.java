/*
 * Static setters that each write one dependency (resources, user API, SDK manager, session
 * service) straight into a WithdrawDetailPresenter field, so those fields must stay visible within
 * this package. Each call overwrites any earlier value and performs no null check.
 */
package com.valvilio.room.misc.withdrawdetail;

public final class WithdrawDetailPresenter_MembersInjector {
  public static void injectResources(WithdrawDetailPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectUserApi(WithdrawDetailPresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectRakutenSDKManager(WithdrawDetailPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectSessionService(WithdrawDetailPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
