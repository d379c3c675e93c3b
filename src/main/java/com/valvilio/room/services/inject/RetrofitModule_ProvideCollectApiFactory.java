/*
 * Creates CollectApi instances by passing the provider's Retrofit to
 * RetrofitModule.provideCollectApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.CollectApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideCollectApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideCollectApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // The Retrofit is fetched on every call, so the base URL follows whatever that provider
    // returns. A null from the module is rejected with NullPointerException.
    return (CollectApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideCollectApi(retrofitProvider.get()));
  }

  /**
   * Records its arguments only. No Retrofit or proxy exists until the first get.
   */
  public static RetrofitModule_ProvideCollectApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideCollectApiFactory(retrofitModule, retrofitProvider2);
  }
}
