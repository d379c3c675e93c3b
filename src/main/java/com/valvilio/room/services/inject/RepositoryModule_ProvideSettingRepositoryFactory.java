/*
 * Factory whose get() returns a new SettingsRepositoryImpl by calling
 * RepositoryModule.createSettingsRepository, whose name uses the plural Settings.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSettingRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideSettingRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideSettingRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideSettingRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // A null result triggers NullPointerException in checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createSettingsRepository());
    }
}
