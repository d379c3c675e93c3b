/*
 * Builds a SharedPreferenceRepository from a Context that it takes from its provider each time get
 * runs.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferenceRepositoryFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final AppModule module;

    private AppModule_ProvideSharedPreferenceRepositoryFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    /**
     * Takes the module and the Context provider. The provider is only stored here and is first
     * queried in get.
     */
    public static AppModule_ProvideSharedPreferenceRepositoryFactory create(AppModule appModule, Provider<Context> provider) {
        return new AppModule_ProvideSharedPreferenceRepositoryFactory(appModule, provider);
    }

    @Override
    public final Object get() {
        // The static helper calls new, so each get creates a separate repository around the
        // Context it was given. A null result throws NullPointerException.
        return (SharedPreferenceRepository) Preconditions.checkNotNullFromProvides(AppModule.provideSharedPreferenceRepository(this.contextProvider.get()));
    }
}
