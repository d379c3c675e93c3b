package com.valvilio.room.common.collect;

import com.valvilio.room.collect.CollectRepository;
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.data.cache.AsyncCache;
import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.SSOManager;

import io.reactivex.Observable;

/**
 * Static helpers that write dependencies straight into an existing CollectPresenter. Its fields
 * must stay non-private, and they are still unset while its constructor runs.
 */
public final class CollectPresenter_MembersInjector {

    public static void injectRepository(CollectPresenter instance, CollectRepository repository) {
        instance.collectRepository = repository;
    }

    public static void injectPerformanceWrapper(CollectPresenter instance, FirebasePerformanceWrapper firebasePerformanceWrapper) {
        instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
    }

    public static void injectRatTracker(CollectPresenter instance, RoomRatTracker roomRatTracker) {
        instance.roomRatTracker = roomRatTracker;
    }

    /**
     * Nothing in this class checks for null, so a null argument simply becomes a null field.
     */
    public static void injectCache(CollectPresenter instance, AsyncCache<Object> asyncCache) {
        instance.cache = asyncCache;
    }

    public static void injectSsoManager(CollectPresenter instance, SSOManager ssoManager) {
        instance.ssoManager = ssoManager;
    }

    /**
     * Stores the Observable itself, not an AppUser value, and nothing subscribes to it here.
     */
    public static void injectUserObservable(CollectPresenter instance, Observable<AppUser> intrusionUserObservable) {
        instance.appUser = intrusionUserObservable;
    }
}
