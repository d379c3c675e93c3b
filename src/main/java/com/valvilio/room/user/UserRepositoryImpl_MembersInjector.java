package com.valvilio.room.user;

import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SessionService;

/**
 * Fields are written directly after construction. They are unset inside the repository's
 * constructor, and each setter overwrites without a check.
 */
public final class UserRepositoryImpl_MembersInjector {
    public static void injectUserApi(UserRepositoryImpl userRepositoryImpl, UserApi userApi) {
        userRepositoryImpl.userApi = userApi;
    }

    public static void injectRakutenSDKManager(UserRepositoryImpl userRepositoryImpl, RakutenSDKManager rakutenSDKManager) {
        userRepositoryImpl.rakutenSDKManager = rakutenSDKManager;
    }

    public static void injectSessionService(UserRepositoryImpl userRepositoryImpl, SessionService sessionService) {
        userRepositoryImpl.sessionService = sessionService;
    }
}
