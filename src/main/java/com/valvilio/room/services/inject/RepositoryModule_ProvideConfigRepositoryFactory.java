/*
 * Factory whose get() creates a new ConfigRepositoryImpl per call via
 * RepositoryModule.createConfigRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideConfigRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideConfigRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideConfigRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideConfigRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException if the module method ever yields
        // null.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createConfigRepository());
    }
}
