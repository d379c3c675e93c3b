/*
 * Factory that returns a new MyRoomRepositoryImpl from RepositoryModule.createMyRoomRepository on
 * every get().
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideMyRoomRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideMyRoomRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideMyRoomRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideMyRoomRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // If the module method yields null, checkNotNullFromProvides throws NullPointerException
        // here.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createMyRoomRepository());
    }
}
