/*
 * Lets Dagger obtain a MannequinModelApi: create() builds the factory from a module and a Retrofit
 * provider, and each get() turns the provider's current Retrofit into the API through the static
 * RetrofitModule.provideMannequinModelApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.MannequinModelApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideMannequinModelApiFactory implements Factory<MannequinModelApi> {
    private final RetrofitModule module;

    private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideMannequinModelApiFactory(RetrofitModule module,
                                           Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final MannequinModelApi get() {
        // A null result from the provider method ends in a NullPointerException here instead of
        // being injected.
        return Preconditions.checkNotNullFromProvides(RetrofitModule.provideMannequinModelApi(retrofitProvider.get()));
    }

    public static RetrofitModule_ProvideMannequinModelApiFactory create(RetrofitModule module,
                                                        Provider<Retrofit> retrofitProvider) {
        return new RetrofitModule_ProvideMannequinModelApiFactory(module, retrofitProvider);
    }
}
