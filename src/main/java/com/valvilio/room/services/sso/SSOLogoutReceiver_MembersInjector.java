package com.valvilio.room.services.sso;

/**
 * Static setters for the members SSOLogoutReceiver has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SSOLogoutReceiver_MembersInjector {
  public static void injectRakutenSDKManager(SSOLogoutReceiver instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectSsoManager(SSOLogoutReceiver instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }
}
