package com.valvilio.room.common.mvp.core;

import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.RakutenSDKManager;

import io.reactivex.Observable;

/**
 * Static setters writing the user stream and SDK manager into CoreInjectWrapper's package-visible
 * fields.
 */
public final class CoreInjectWrapper_MembersInjector {

    public static void injectUserObservable(CoreInjectWrapper instance, Observable<AppUser> userObservable) {
        instance.userObservable = userObservable;
    }

    public static void injectSdkManager(CoreInjectWrapper instance, RakutenSDKManager sdkManager) {
        instance.rakutenSDKManager = sdkManager;
    }
}
