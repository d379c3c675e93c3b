/*
 * Builds an AdvertisingInfoManager from a Context that it pulls from its provider, using
 * EnvironmentModule's static method.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import com.valvilio.room.services.advertising.AdvertisingInfoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideAdvertiseInfoManagerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final EnvironmentModule module;

    private EnvironmentModule_ProvideAdvertiseInfoManagerFactory(EnvironmentModule environmentModule, Provider<Context> provider) {
        this.module = environmentModule;
        this.contextProvider = provider;
    }

    public static EnvironmentModule_ProvideAdvertiseInfoManagerFactory create(EnvironmentModule environmentModule, Provider<Context> provider) {
        // The module and the provider are only stored here; the provider is first queried when get
        // runs.
        return new EnvironmentModule_ProvideAdvertiseInfoManagerFactory(environmentModule, provider);
    }

    @Override
    public final Object get() {
        // The provider is queried on every get and its Context goes straight to the static
        // builder. Whether a new manager comes back each time depends on that builder. A null
        // result throws NullPointerException.
        return (AdvertisingInfoManager) Preconditions.checkNotNullFromProvides(EnvironmentModule.provideAdvertisingInfoManager(this.contextProvider.get()));
    }
}
