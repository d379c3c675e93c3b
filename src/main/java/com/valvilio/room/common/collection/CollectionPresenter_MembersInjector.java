package com.valvilio.room.common.collection;

import android.content.res.Resources;

import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;
import com.valvilio.room.services.api.LikeApi;
import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.SSOManager;

import io.reactivex.Observable;

/**
 * Static setters for an already constructed CollectionPresenter. Each one writes its argument as
 * given, null included, into a package-visible field, so these fields are empty while the
 * constructor runs.
 */
public final class CollectionPresenter_MembersInjector {

    public static void injectResources(CollectionPresenter instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectPerformanceWrapper(CollectionPresenter instance, FirebasePerformanceWrapper firebasePerformanceWrapper) {
        instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
    }

    public static void injectLikeApi(CollectionPresenter instance, LikeApi likeApi) {
        instance.likeApi = likeApi;
    }

    public static void injectSsoManager(CollectionPresenter instance, SSOManager ssoManager) {
        instance.ssoManager = ssoManager;
    }

    /**
     * The target field is named appUser, but it holds an Observable.
     */
    public static void injectUserObservable(CollectionPresenter instance, Observable<AppUser> userObservable) {
        instance.appUser = userObservable;
    }
}
