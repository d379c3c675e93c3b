/*
 * Builds DisplayMetrics on demand. It pulls a Context from its provider and passes it to
 * AppModule's static helper, which reads that Context's resources.
 */
package com.valvilio.room.services.inject;

import android.content.Context;
import android.util.DisplayMetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDisplayMetricsFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final AppModule module;

    private AppModule_ProvideDisplayMetricsFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    /**
     * The constructor is private, so instances come only from this method; the provider is not
     * queried until get.
     */
    public static AppModule_ProvideDisplayMetricsFactory create(AppModule appModule, Provider<Context> provider) {
        return new AppModule_ProvideDisplayMetricsFactory(appModule, provider);
    }

    @Override
    public final Object get() {
        // Each get asks the provider for a Context again. A null result throws
        // NullPointerException instead of being injected.
        return (DisplayMetrics) Preconditions.checkNotNullFromProvides(AppModule.provideDisplayMetrics(this.contextProvider.get()));
    }
}
