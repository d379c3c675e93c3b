/*
 * Static setters that assign UserRepositoryImpl's injected user API, session service and SDK
 * manager straight into its fields. A later call replaces the earlier value, and no argument is
 * checked for null.
 */
package com.valvilio.room.user;

public final class UserRepositoryImpl_MembersInjector {
  public static void injectUserApi(UserRepositoryImpl instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSessionService(UserRepositoryImpl instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectRakutenSDKManager(UserRepositoryImpl instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }
}
