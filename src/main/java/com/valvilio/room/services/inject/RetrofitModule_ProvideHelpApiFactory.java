/*
 * Produces a HelpApi by taking a Retrofit from its provider and passing it to
 * RetrofitModule.provideHelpApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.HelpApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideHelpApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideHelpApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
        this.retrofitProvider = retrofitProvider2;
    }

  @Override
  public final Object get() {
    // The provider is asked on each call and a new proxy is returned every time.
    // checkNotNullFromProvides rejects a null result with NullPointerException.
    return (HelpApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideHelpApi(retrofitProvider.get()));
  }

  /**
   * Just keeps the module and provider. The first Retrofit is requested inside get.
   */
  public static RetrofitModule_ProvideHelpApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideHelpApiFactory(retrofitModule, retrofitProvider2);
  }
}
