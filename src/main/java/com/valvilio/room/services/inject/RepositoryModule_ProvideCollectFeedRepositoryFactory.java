/*
 * Factory whose get() yields a new CollectFeedRepository per call through the static
 * RepositoryModule.createCollectFeedRepository.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCollectFeedRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideCollectFeedRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    /**
     * Use this to obtain an instance; the constructor is private.
     */
    public static RepositoryModule_ProvideCollectFeedRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideCollectFeedRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides turns a null result into a NullPointerException, so get() never
        // returns null.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createCollectFeedRepository());
    }
}
