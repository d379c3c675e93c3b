package com.valvilio.room.services.sso;

import io.reactivex.Observable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideAppUserObservableFactory implements Factory {
    private final Provider<SessionService> sessionServiceProvider;
    private final SessionModule module;

    private SessionModule_ProvideAppUserObservableFactory(SessionModule sessionModule, Provider<SessionService> sessionServiceProvider) {
        this.module = sessionModule;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    public static SessionModule_ProvideAppUserObservableFactory create(SessionModule sessionModule, Provider<SessionService> sessionServiceProvider) {
        return new SessionModule_ProvideAppUserObservableFactory(sessionModule, sessionServiceProvider);
    }

    @Override
    public final Object get() {
        return (Observable<AppUser>) Preconditions.checkNotNullFromProvides(SessionModule.provideAppUserObservable(this.sessionServiceProvider.get()));
    }

    public static Observable<AppUser> proxyProvideAppUserObservable(SessionService sessionService) {
        return Preconditions.checkNotNullFromProvides(SessionModule.provideAppUserObservable(sessionService));
    }
}
