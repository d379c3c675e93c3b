/*
 * Supplies the Retrofit rooted at the fixed host's top level by passing an OkHttpClient from its
 * provider to RetrofitModule.createGeneralRetrofit.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideGeneralRetrofitFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<OkHttpClient> clientProvider;

    private RetrofitModule_ProvideGeneralRetrofitFactory(RetrofitModule retrofitModule, Provider<OkHttpClient> clientProvider2) {
        this.module = retrofitModule;
    this.clientProvider = clientProvider2;
  }

  @Override
  public final Object get() {
    // Builds a separate Retrofit on every call, since nothing here keeps the result. A null return
    // would make checkNotNullFromProvides throw NullPointerException.
    return (Retrofit) Preconditions.checkNotNullFromProvides(RetrofitModule.createGeneralRetrofit(clientProvider.get()));
  }

  /**
   * Stores its arguments without calling the provider, so no client is requested until get runs.
   */
  public static RetrofitModule_ProvideGeneralRetrofitFactory create(RetrofitModule retrofitModule, Provider<OkHttpClient> clientProvider2) {
    return new RetrofitModule_ProvideGeneralRetrofitFactory(retrofitModule, clientProvider2);
  }
}
