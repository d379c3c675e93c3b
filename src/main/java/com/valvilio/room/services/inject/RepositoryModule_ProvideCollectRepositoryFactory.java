/*
 * Factory that returns a fresh CollectRepositoryImpl, declared as CollectRepository, from
 * RepositoryModule.createCollectRepository on each get().
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCollectRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideCollectRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideCollectRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideCollectRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // If the module method returned null, checkNotNullFromProvides would throw
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createCollectRepository());
    }
}
