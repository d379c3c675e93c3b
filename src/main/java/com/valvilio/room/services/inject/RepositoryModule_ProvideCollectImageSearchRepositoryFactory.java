/*
 * Factory that builds a CollectImageSearchRepository around a CollectApi each time get() runs. It
 * asks apiProvider for that CollectApi again on every call.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.CollectApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCollectImageSearchRepositoryFactory implements Factory {
    private final RepositoryModule module;
    /**
     * Read only inside get(), not in the constructor, so the CollectApi is looked up only when a
     * repository is requested.
     */
    private final Provider<CollectApi> apiProvider;

    private RepositoryModule_ProvideCollectImageSearchRepositoryFactory(final RepositoryModule module, final Provider<CollectApi> apiProvider) {
        super();
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static RepositoryModule_ProvideCollectImageSearchRepositoryFactory create(final RepositoryModule repositoryModule, final Provider<CollectApi> collectApiProvider) {
        return new RepositoryModule_ProvideCollectImageSearchRepositoryFactory(repositoryModule, collectApiProvider);
    }

    @Override
    public final Object get() {
        // A null repository from the module method raises NullPointerException instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createCollectImageSearchRepository(this.apiProvider.get()));
    }
}
