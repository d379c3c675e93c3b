/*
 * Supplies an ItemApi by taking the Retrofit from its provider and passing it to
 * RetrofitModule.provideItemApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.ItemApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideItemApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideItemApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // Each call reads the provider again and creates a new proxy. A null from provideItemApi makes
    // checkNotNullFromProvides throw NullPointerException.
    return (ItemApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideItemApi(retrofitProvider.get()));
  }

  /**
   * Stores its two arguments without using them, so nothing is built before get is invoked.
   */
  public static RetrofitModule_ProvideItemApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideItemApiFactory(retrofitModule, retrofitProvider2);
  }
}
