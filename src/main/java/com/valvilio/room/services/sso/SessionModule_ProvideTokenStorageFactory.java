package com.valvilio.room.services.sso;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideTokenStorageFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final SessionModule module;

    private SessionModule_ProvideTokenStorageFactory(SessionModule sessionModule, Provider<Context> contextProvider) {
        this.module = sessionModule;
        this.contextProvider = contextProvider;
    }

    public static SessionModule_ProvideTokenStorageFactory create(SessionModule sessionModule, Provider<Context> contextProvider) {
        return new SessionModule_ProvideTokenStorageFactory(sessionModule, contextProvider);
    }

    @Override
    public final Object get() {
        return (AccessTokenStorage) Preconditions.checkNotNullFromProvides(SessionModule.provideTokenStorage(this.contextProvider.get()));
    }
}
