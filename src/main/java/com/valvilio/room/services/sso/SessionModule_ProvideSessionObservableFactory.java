package com.valvilio.room.services.sso;

import io.reactivex.Observable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionObservableFactory implements Factory {
    private final Provider<SessionService> sessionServiceProvider;
    private final SessionModule module;

    private SessionModule_ProvideSessionObservableFactory(SessionModule sessionModule, Provider<SessionService> sessionServiceProvider) {
        this.module = sessionModule;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    public static SessionModule_ProvideSessionObservableFactory create(SessionModule sessionModule, Provider<SessionService> sessionServiceProvider) {
        return new SessionModule_ProvideSessionObservableFactory(sessionModule, sessionServiceProvider);
    }

    @Override
    public final Object get() {
        return (Observable<Session>) Preconditions.checkNotNullFromProvides(SessionModule.provideSessionObservable(this.sessionServiceProvider.get()));
    }

    public static Observable<Session> proxyProvideSessionObservable(SessionService sessionService) {
        return Preconditions.checkNotNullFromProvides(SessionModule.provideSessionObservable(sessionService));
    }
}
