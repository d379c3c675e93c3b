package com.valvilio.room.services.sso;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionServiceFactory implements Factory {
    private final Provider<AccessTokenStorage> tokenStorageProvider;
    private final Provider<SSOManager> ssoManagerProvider;
    private final Provider<unnamed.SessionManager2> sessionManagerProvider;
    private final SessionModule module;

    private SessionModule_ProvideSessionServiceFactory(SessionModule sessionModule, Provider<AccessTokenStorage> tokenStorageProvider, Provider<SSOManager> ssoManagerProvider, Provider<unnamed.SessionManager2> sessionManagerProvider) {
        this.module = sessionModule;
        this.tokenStorageProvider = tokenStorageProvider;
        this.ssoManagerProvider = ssoManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static SessionModule_ProvideSessionServiceFactory create(SessionModule sessionModule, Provider<AccessTokenStorage> tokenStorageProvider, Provider<SSOManager> ssoManagerProvider, Provider<unnamed.SessionManager2> sessionManagerProvider) {
        return new SessionModule_ProvideSessionServiceFactory(sessionModule, tokenStorageProvider, ssoManagerProvider, sessionManagerProvider);
    }

    @Override
    public final Object get() {
        return (SessionService) Preconditions.checkNotNullFromProvides(SessionModule.provideSessionService(this.tokenStorageProvider.get(), this.ssoManagerProvider.get(), this.sessionManagerProvider.get()));
    }
}
