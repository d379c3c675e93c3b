/*
 * Dagger factory for RankingApi: create() captures the module and a Retrofit provider, and get()
 * resolves the provider and calls the static RetrofitModule.provideRankingApi, refusing a null
 * result.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.RankingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRankingApiFactory implements Factory<RankingApi> {
    private final RetrofitModule module;

    private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideRankingApiFactory(RetrofitModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * This factory keeps no copy of what it returns; each call runs provideRankingApi again with
     * the Retrofit the provider supplies at that moment.
     */
    @Override
    public final RankingApi get() {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.provideRankingApi(retrofitProvider.get()));
    }

    public static RetrofitModule_ProvideRankingApiFactory create(RetrofitModule module,
                                                                   Provider<Retrofit> retrofitProvider) {
        return new RetrofitModule_ProvideRankingApiFactory(module, retrofitProvider);
    }
}
