package com.valvilio.room.common;

import com.valvilio.room.services.sso.AppUser;

import io.reactivex.Observable;

public final class RoomBaseFragment_MembersInjector {
  /**
   * Assigns the AppUser stream directly to the fragment field.
   */
  public static void injectAppUserObservable(RoomBaseFragment instance,
      Observable<AppUser> appUserObservable) {
    instance.appUserObservable = appUserObservable;
  }
}
