/*
 * Factory whose get() returns a new GenreSelectRepository, declared as GenreSelectMVP.Repository,
 * from RepositoryModule.createGenreSelectRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGenreSelectRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideGenreSelectRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideGenreSelectRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideGenreSelectRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // A null result would make checkNotNullFromProvides throw NullPointerException rather than
        // return it.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createGenreSelectRepository());
    }
}
