/*
 * Supplies a GeneralApi by handing the Retrofit from its provider to
 * RetrofitModule.provideGeneralApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.GeneralApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideGeneralApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideGeneralApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // The base URL the proxy targets is whichever one the provider's Retrofit carries at call
    // time, and each call gives a new proxy. A null result makes checkNotNullFromProvides throw.
    return (GeneralApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideGeneralApi(retrofitProvider.get()));
  }

  /**
   * Records the module and provider only. Nothing is built here.
   */
  public static RetrofitModule_ProvideGeneralApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideGeneralApiFactory(retrofitModule, retrofitProvider2);
  }
}
