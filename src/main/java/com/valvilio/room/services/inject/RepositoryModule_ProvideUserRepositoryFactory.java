/*
 * Factory that supplies a new UserRepositoryImpl on each get() through the static
 * RepositoryModule.createUserRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideUserRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideUserRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideUserRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // If the module method returned null, checkNotNullFromProvides would throw
        // NullPointerException rather than pass it on.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createUserRepository());
    }
}
