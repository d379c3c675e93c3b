package com.valvilio.room.common.collection;

import com.valvilio.room.services.data.cache.AsyncCache;
import com.valvilio.room.services.sso.AppUser;

import io.reactivex.Observable;

/**
 * Fills the package-visible fields of an existing CollectionAdapter. The adapter holds the user
 * Observable itself, not a resolved AppUser.
 */
public final class CollectionAdapter_MembersInjector {
    public static void injectCache(CollectionAdapter instance, AsyncCache<Object> cache) {
        instance.cache = cache;
    }

    public static void injectUserObservable(CollectionAdapter instance, Observable<AppUser> appUserObservable) {
        instance.appUserObservable = appUserObservable;
    }


}
