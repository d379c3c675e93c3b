/*
 * Provides ShopApi to Dagger: on every get() the Retrofit is pulled from retrofitProvider and
 * handed to the static RetrofitModule.provideShopApi, and the returned API is checked for null
 * before it reaches the injection point.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideShopApiFactory implements Factory<ShopApi> {
    private final RetrofitModule module;

    /**
     * Resolved only inside get(), so this factory can be built before any Retrofit has been
     * created.
     */
    private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideShopApiFactory(RetrofitModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final ShopApi get() {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.provideShopApi(retrofitProvider.get()));
    }

    public static RetrofitModule_ProvideShopApiFactory create(RetrofitModule module,
                                                                   Provider<Retrofit> retrofitProvider) {
        return new RetrofitModule_ProvideShopApiFactory(module, retrofitProvider);
    }
}
