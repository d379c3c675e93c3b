/*
 * Injects a shared AsyncCache<Object> and an Observable of AppUser into a CollectionAdapter's
 * fields after construction, each by plain assignment.
 */
package com.valvilio.room.common.collection;

public final class CollectionAdapter_MembersInjector {
  public static void injectCache(CollectionAdapter instance, com.valvilio.room.services.data.cache.AsyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectAppUser(CollectionAdapter instance, io.reactivex.Observable<unnamed.AppUser> appUser) {
    instance.appUser = appUser;
  }
}
