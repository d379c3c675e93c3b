package com.valvilio.room.common;

import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.RakutenSDKManager;

import io.reactivex.Observable;

/**
 * Writes straight to RoomBaseActivity fields, which must therefore stay non-private.
 */
public final class RoomBaseActivity_MembersInjector {
  public static void injectSdkManager(RoomBaseActivity instance, RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectAppUserObservable(RoomBaseActivity instance,
      Observable<AppUser> appUserObservable) {
    instance.appUserObservable = appUserObservable;
  }
}
