/*
 * Supplies a BuildConfigurationManager built from a DebugSettingRepository, which it takes from
 * its provider when get runs.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.settings.debug.DebugSettingRepository;
import com.valvilio.room.utils.conf.BuildConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideBuildConfigurationManagerFactory implements Factory {
    /**
     * Queried lazily, so the repository is resolved only when a BuildConfigurationManager is
     * actually requested.
     */
    private final Provider<DebugSettingRepository> debugSettingRepositoryProvider;
    private final EnvironmentModule module;

    private EnvironmentModule_ProvideBuildConfigurationManagerFactory(EnvironmentModule environmentModule, Provider<DebugSettingRepository> provider) {
        this.module = environmentModule;
        this.debugSettingRepositoryProvider = provider;
    }

    public static EnvironmentModule_ProvideBuildConfigurationManagerFactory create(EnvironmentModule environmentModule, Provider<DebugSettingRepository> provider) {
        // Entry point for building the factory; the private constructor only stores both
        // arguments.
        return new EnvironmentModule_ProvideBuildConfigurationManagerFactory(environmentModule, provider);
    }

    @Override
    public final Object get() {
        // The repository goes straight to the static builder. A null result throws
        // NullPointerException rather than being injected.
        return (BuildConfigurationManager) Preconditions.checkNotNullFromProvides(EnvironmentModule.provideBuildConfigurationManager(this.debugSettingRepositoryProvider.get()));
    }
}
