/*
 * Supplies the Retrofit bound to the gateway URL by passing an OkHttpClient from its provider to
 * RetrofitModule.createApiCatelogRetrofit.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideApiCatelogRetrofitFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<OkHttpClient> clientProvider;

    private RetrofitModule_ProvideApiCatelogRetrofitFactory(RetrofitModule retrofitModule, Provider<OkHttpClient> clientProvider2) {
        this.module = retrofitModule;
    this.clientProvider = clientProvider2;
  }

  @Override
  public final Object get() {
    // Builds a new Retrofit and rereads the gateway URL on every call. A null result would make
    // checkNotNullFromProvides throw NullPointerException.
    return (Retrofit) Preconditions.checkNotNullFromProvides(RetrofitModule.createApiCatelogRetrofit(clientProvider.get()));
  }

  /**
   * Only stores its arguments, so no client or Retrofit is made until get runs.
   */
  public static RetrofitModule_ProvideApiCatelogRetrofitFactory create(RetrofitModule retrofitModule, Provider<OkHttpClient> clientProvider2) {
    return new RetrofitModule_ProvideApiCatelogRetrofitFactory(retrofitModule, clientProvider2);
  }
}
