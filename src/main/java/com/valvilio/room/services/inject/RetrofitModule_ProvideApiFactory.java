/*
 * Supplies a BlockApi by passing a Retrofit taken from its provider to
 * RetrofitModule.provideBlockApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.BlockApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // The provider is asked on each call, and every call yields a new proxy. A null from
    // provideBlockApi would make checkNotNullFromProvides throw NullPointerException.
    return (BlockApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideBlockApi(retrofitProvider.get()));
  }

  /**
   * Keeps the module and provider without touching them, so nothing is built until get is called.
   */
  public static RetrofitModule_ProvideApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideApiFactory(retrofitModule, retrofitProvider2);
  }
}
