package com.valvilio.room.services.deeplink;

/**
 * Static setters for the members IchibaDeepLinkService has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class IchibaDeepLinkService_MembersInjector {
  public static void injectSsoManager(IchibaDeepLinkService instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }
}
