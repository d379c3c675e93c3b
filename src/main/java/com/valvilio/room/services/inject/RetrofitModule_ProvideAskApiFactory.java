/*
 * Produces an AskApi on request, taking the Retrofit from its provider and handing it to
 * RetrofitModule.provideAskApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.AskApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideAskApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideAskApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
        this.retrofitProvider = retrofitProvider2;
    }

  @Override
  public final Object get() {
    // Whatever Retrofit the provider returns at this moment fixes the base URL the proxy uses. A
    // null from provideAskApi makes checkNotNullFromProvides throw.
    return (AskApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideAskApi(retrofitProvider.get()));
  }

  /**
   * Just stores its two arguments. No Retrofit is requested until get runs.
   */
  public static RetrofitModule_ProvideAskApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideAskApiFactory(retrofitModule, retrofitProvider2);
  }
}
