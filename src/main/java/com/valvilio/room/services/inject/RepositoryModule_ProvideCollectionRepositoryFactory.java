/*
 * Factory that hands out a new CollectionRepositoryImpl on every get() by calling the static
 * RepositoryModule.createCollectionRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCollectionRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideCollectionRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideCollectionRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideCollectionRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // Null from the module method is turned into a NullPointerException rather than being
        // passed on to the caller.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createCollectionRepository());
    }
}
