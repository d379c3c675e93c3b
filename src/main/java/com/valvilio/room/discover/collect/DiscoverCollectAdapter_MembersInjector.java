/*
 * Assigns the injected stream of AppUser values to the adapter's appUsers field, which its
 * constructor then passes on.
 */
package com.valvilio.room.discover.collect;

import com.valvilio.room.services.sso.AppUser;

import io.reactivex.Observable;

public final class DiscoverCollectAdapter_MembersInjector {
  public static void injectAppUsers(DiscoverCollectAdapter instance,
      Observable<AppUser> appUsers) {
    instance.appUsers = appUsers;
  }
}
