package com.valvilio.room.common.mvp.core;

/**
 * Static setters for the members CoreViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoreViewModel_MembersInjector {
  public static void injectSsoManager(CoreViewModel instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }
}
