/*
 * Factory whose get() forwards to the static RepositoryModule.createMainFeedRepository and returns
 * whatever it produces.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideMainFeedRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideMainFeedRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    public static RepositoryModule_ProvideMainFeedRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideMainFeedRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // The value goes through checkNotNullFromProvides, which throws NullPointerException on
        // null rather than returning it.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createMainFeedRepository());
    }
}
