/*
 * Factory whose get() produces a fresh SearchRepositoryImpl per call via
 * RepositoryModule.createSearchRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSearchRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideSearchRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideSearchRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideSearchRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides converts a null result into a NullPointerException, so callers
        // never see null.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createSearchRepository());
    }
}
