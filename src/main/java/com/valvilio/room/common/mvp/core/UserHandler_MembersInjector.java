package com.valvilio.room.common.mvp.core;

import com.valvilio.room.services.sso.AppUser;

import io.reactivex.Observable;

public final class UserHandler_MembersInjector  {

    /**
     * Writes the app user stream directly into the handler's package-visible field.
     */
    public static void injectUserObservable(UserHandler presenterMethodsHandler, Observable<AppUser> appUserObservable) {
        presenterMethodsHandler.appUserObservable = appUserObservable;
    }
}
