package com.valvilio.room.services.push.appboy;

import android.content.Context;

import com.appboy.IAppboy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppboyModule_ProvideAppboyFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final AppboyModule module;

    private AppboyModule_ProvideAppboyFactory(AppboyModule appboyModule, Provider<Context> contextProvider) {
        this.module = appboyModule;
        this.contextProvider = contextProvider;
    }

    public static AppboyModule_ProvideAppboyFactory create(AppboyModule appboyModule, Provider<Context> contextProvider) {
        return new AppboyModule_ProvideAppboyFactory(appboyModule, contextProvider);
    }

    @Override
    public final Object get() {
        return (IAppboy) Preconditions.checkNotNullFromProvides(AppboyModule.provideAppboy(this.contextProvider.get()));
    }
}
