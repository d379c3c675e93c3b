/*
 * Supplies a CollectionApi by taking the Retrofit from its provider and passing it to
 * RetrofitModule.provideCollectionApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.CollectionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideCollectionApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideCollectionApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // Asks the provider for a Retrofit each time and returns a new proxy from it.
    // checkNotNullFromProvides throws NullPointerException on a null result.
    return (CollectionApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideCollectionApi(retrofitProvider.get()));
  }

  /**
   * Keeps both arguments without calling either, so the work is deferred until get is invoked.
   */
  public static RetrofitModule_ProvideCollectionApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideCollectionApiFactory(retrofitModule, retrofitProvider2);
  }
}
