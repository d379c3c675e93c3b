/*
 * Supplies an ImageApi by feeding the Retrofit from its provider into
 * RetrofitModule.provideImageApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.ImageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideImageApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideImageApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // Each call fetches the Retrofit again and builds a fresh proxy, so the base URL follows the
    // provider. A null from the module triggers NullPointerException.
    return (ImageApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideImageApi(retrofitProvider.get()));
  }

  /**
   * Captures the arguments only. No Retrofit or proxy is made until get is called.
   */
  public static RetrofitModule_ProvideImageApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideImageApiFactory(retrofitModule, retrofitProvider2);
  }
}
