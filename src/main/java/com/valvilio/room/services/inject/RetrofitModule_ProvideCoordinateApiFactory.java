/*
 * Supplies a CoordinateApi by passing the Retrofit obtained from its provider to
 * RetrofitModule.provideCoordinateApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.CoordinateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideCoordinateApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideCoordinateApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // The provider is queried on each call, and a new proxy is returned each time. If the module
    // method returned null, checkNotNullFromProvides would throw NullPointerException.
    return (CoordinateApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideCoordinateApi(retrofitProvider.get()));
  }

  /**
   * Just captures the arguments. The provider is first asked for a Retrofit inside get.
   */
  public static RetrofitModule_ProvideCoordinateApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideCoordinateApiFactory(retrofitModule, retrofitProvider2);
  }
}
