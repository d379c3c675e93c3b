/*
 * Builds a NewsApi for Dagger from a Retrofit: get() fetches the Retrofit through
 * retrofitProvider, hands it to RetrofitModule.provideNewsApi, and passes the result through
 * Preconditions.checkNotNullFromProvides so a null API fails at once.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideNewsApiFactory implements Factory<NewsApi> {
    private final RetrofitModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * Private, so callers go through create(); the Retrofit provider is stored unresolved, and no
     * Retrofit is requested until the first get().
     */
    private RetrofitModule_ProvideNewsApiFactory(RetrofitModule module,
                                                      Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final NewsApi get() {
        return Preconditions.checkNotNullFromProvides(RetrofitModule.provideNewsApi(retrofitProvider.get()));
    }

    public static RetrofitModule_ProvideNewsApiFactory create(RetrofitModule module,
                                                                   Provider<Retrofit> retrofitProvider) {
        return new RetrofitModule_ProvideNewsApiFactory(module, retrofitProvider);
    }
}
