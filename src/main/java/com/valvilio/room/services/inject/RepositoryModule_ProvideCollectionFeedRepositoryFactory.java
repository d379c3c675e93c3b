/*
 * Factory whose get() supplies a new CollectionFeedRepositoryImpl through
 * RepositoryModule.createCollectionFeedRepository, one per call.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCollectionFeedRepositoryFactory implements Factory {
    private final RepositoryModule module;

    private RepositoryModule_ProvideCollectionFeedRepositoryFactory(final RepositoryModule module) {
        super();
        this.module = module;
    }

    /**
     * Public entry point, because the constructor is private.
     */
    public static RepositoryModule_ProvideCollectionFeedRepositoryFactory create(final RepositoryModule repositoryModule) {
        return new RepositoryModule_ProvideCollectionFeedRepositoryFactory(repositoryModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides ensures get() never hands back null; it throws
        // NullPointerException instead.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createCollectionFeedRepository());
    }
}
