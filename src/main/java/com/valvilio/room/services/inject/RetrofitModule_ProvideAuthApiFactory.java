/*
 * Yields an AuthApi by feeding the Retrofit from its provider into RetrofitModule.provideAuthApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideAuthApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideAuthApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
        this.retrofitProvider = retrofitProvider2;
    }

  @Override
  public final Object get() {
    // A fresh proxy is created per call against the Retrofit the provider currently gives.
    // checkNotNullFromProvides turns a null result into a NullPointerException.
    return (AuthApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideAuthApi(retrofitProvider.get()));
  }

  /**
   * Construction only records the arguments. The provider is first used inside get.
   */
  public static RetrofitModule_ProvideAuthApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideAuthApiFactory(retrofitModule, retrofitProvider2);
  }
}
