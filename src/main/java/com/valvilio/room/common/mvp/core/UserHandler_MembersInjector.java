package com.valvilio.room.common.mvp.core;

/**
 * Static setters for the members UserHandler has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UserHandler_MembersInjector {
  public static void injectAppUserObservable(UserHandler instance, io.reactivex.Observable<com.valvilio.room.services.sso.AppUser> appUserObservable) {
    instance.appUserObservable = appUserObservable;
  }
}
