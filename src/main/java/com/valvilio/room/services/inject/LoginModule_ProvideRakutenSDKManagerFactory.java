/*
 * Assembles the SDK manager through LoginModule's static builder. On every get it pulls one value
 * from each of its six providers: five go to the builder, and the AuthApi value is fetched and
 * dropped.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import com.valvilio.room.services.api.AuthApi;
import com.valvilio.room.services.sso.AccessTokenStorage;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.user.LoginManager;

public final class LoginModule_ProvideRakutenSDKManagerFactory implements Factory {
    private final Provider<AccessTokenStorage> accessTokenStorageProvider;
    /**
     * Queried in get, but its value is not passed to the builder, so it only makes the AuthApi
     * binding get resolved.
     */
    private final Provider<AuthApi> authApiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LoginManager> loginManagerProvider;
    private final LoginModule module;
    private final Provider<SessionService> sessionServiceProvider;
    private final Provider<SSOManager> ssoManagerProvider;

    private LoginModule_ProvideRakutenSDKManagerFactory(LoginModule loginModule, Provider<Context> contextProvider, Provider<AccessTokenStorage> accessTokenStorageProvider, Provider<AuthApi> authApiProvider, Provider<SessionService> sessionServiceProvider, Provider<LoginManager> loginManagerProvider, Provider<SSOManager> ssoManagerProvider) {
        this.module = loginModule;
        this.contextProvider = contextProvider;
        this.accessTokenStorageProvider = accessTokenStorageProvider;
        this.authApiProvider = authApiProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.loginManagerProvider = loginManagerProvider;
        this.ssoManagerProvider = ssoManagerProvider;
    }

    /**
     * Here AuthApi sits between token storage and session service, an order unlike the builder's,
     * so callers must follow this signature.
     */
    public static LoginModule_ProvideRakutenSDKManagerFactory create(LoginModule loginModule, Provider<Context> contextProvider, Provider<AccessTokenStorage> accessTokenStorageProvider, Provider<AuthApi> authApiProvider, Provider<SessionService> sessionServiceProvider, Provider<LoginManager> loginManagerProvider, Provider<SSOManager> ssoManagerProvider) {
        return new LoginModule_ProvideRakutenSDKManagerFactory(loginModule, contextProvider, accessTokenStorageProvider, authApiProvider, sessionServiceProvider, loginManagerProvider, ssoManagerProvider);
    }

    @Override
    public final Object get() {
        // Context and token storage are fetched first, then AuthApi, then the other three inline,
        // so the providers run in that order.
        Context context = this.contextProvider.get();
        AccessTokenStorage accessTokenStorage = this.accessTokenStorageProvider.get();
        this.authApiProvider.get();
        // Arguments follow createRakutenSDKManager's order: context, token storage, session
        // service, login manager, SSO manager. The builder calls new, so each get makes a new
        // manager. A null result throws NullPointerException.
        return (RakutenSDKManager) Preconditions.checkNotNullFromProvides(LoginModule.createRakutenSDKManager(context, accessTokenStorage, this.sessionServiceProvider.get(), this.loginManagerProvider.get(), this.ssoManagerProvider.get()));
    }
}
