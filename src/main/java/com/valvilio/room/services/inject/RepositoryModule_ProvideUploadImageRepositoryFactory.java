/*
 * Factory whose get() returns an ImageProcessingRepository built by
 * RepositoryModule.createImageProcessingRepository. It passes in a Picasso fetched from
 * picassoProvider on that same call, and each call builds a new repository.
 */
package com.valvilio.room.services.inject;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUploadImageRepositoryFactory implements Factory {
    private final RepositoryModule module;
    /**
     * Read only in get(), so the Picasso is resolved when a repository is requested, not when the
     * factory is created.
     */
    private final Provider<Picasso> picassoProvider;

    private RepositoryModule_ProvideUploadImageRepositoryFactory(final RepositoryModule module, final Provider<Picasso> picassoProvider) {
        super();
        this.module = module;
        this.picassoProvider = picassoProvider;
    }

    public static RepositoryModule_ProvideUploadImageRepositoryFactory create(final RepositoryModule repositoryModule, final Provider<Picasso> picassoProvider) {
        return new RepositoryModule_ProvideUploadImageRepositoryFactory(repositoryModule, picassoProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException instead of returning a null
        // repository.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.createImageProcessingRepository(this.picassoProvider.get()));
    }
}
