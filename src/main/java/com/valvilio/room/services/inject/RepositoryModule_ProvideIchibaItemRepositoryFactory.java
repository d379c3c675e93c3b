/*
 * Factory that creates a new IchibaItemRepositoryImpl on each get() by delegating to
 * RepositoryModule.createIchibaItemRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideIchibaItemRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideIchibaItemRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideIchibaItemRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideIchibaItemRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createIchibaItemRepository());
    }
}
