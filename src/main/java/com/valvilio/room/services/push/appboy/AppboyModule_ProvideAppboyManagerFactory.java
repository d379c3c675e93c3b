package com.valvilio.room.services.push.appboy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppboyModule_ProvideAppboyManagerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final AppboyModule module;

    private AppboyModule_ProvideAppboyManagerFactory(AppboyModule appboyModule, Provider<Context> contextProvider) {
        this.module = appboyModule;
        this.contextProvider = contextProvider;
    }

    public static AppboyModule_ProvideAppboyManagerFactory create(AppboyModule appboyModule, Provider<Context> contextProvider) {
        return new AppboyModule_ProvideAppboyManagerFactory(appboyModule, contextProvider);
    }

    @Override
    public final Object get() {
        return (AppboyService) Preconditions.checkNotNullFromProvides(AppboyModule.provideAppboyManager(this.contextProvider.get()));
    }
}
