/*
 * Static setters that write an injected user Observable and SDK manager into a CoreInjectWrapper;
 * each call overwrites any earlier value, null included.
 */
package com.valvilio.room.common.mvp.core;

public final class CoreInjectWrapper_MembersInjector {
  public static void injectUserObservable(CoreInjectWrapper instance, io.reactivex.Observable<com.valvilio.room.services.sso.AppUser> userObservable) {
    instance.userObservable = userObservable;
  }

  public static void injectRakutenSDKManager(CoreInjectWrapper instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }
}
