/*
 * Factory returning a new CoordinateRepositoryImpl from
 * RepositoryModule.createCoordinateRepository each time get() is called.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCoordinateRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideCoordinateRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideCoordinateRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideCoordinateRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // The null check throws NullPointerException instead of letting a null repository reach
        // the caller.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createCoordinateRepository());
    }
}
