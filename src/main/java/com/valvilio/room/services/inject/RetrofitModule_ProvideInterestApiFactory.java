/*
 * Yields an InterestApi by handing a Retrofit from its provider to
 * RetrofitModule.provideInterestApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.InterestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideInterestApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideInterestApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // A new proxy comes back from every call, built on whatever Retrofit the provider returns
    // then. checkNotNullFromProvides throws if the module returns null.
    return (InterestApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideInterestApi(retrofitProvider.get()));
  }

  /**
   * Only records the module and provider. The work is deferred until get runs.
   */
  public static RetrofitModule_ProvideInterestApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideInterestApiFactory(retrofitModule, retrofitProvider2);
  }
}
