/*
 * Factory whose get() builds a fresh CreateCollectRepositoryImpl per call through the static
 * RepositoryModule.createCreateCollectRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCreateCollectRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideCreateCollectRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideCreateCollectRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideCreateCollectRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides raises NullPointerException on a null result, so get() always
        // returns an object.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createCreateCollectRepository());
    }
}
