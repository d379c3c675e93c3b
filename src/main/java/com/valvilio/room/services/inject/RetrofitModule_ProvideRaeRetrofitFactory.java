package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * This and RetrofitModule_ProvideRetrofitFactory both yield a Retrofit from an OkHttpClient; they
 * differ only in calling createEnvironmentRetrofit (the engine API URL) instead of createApiRetrofit.
 */
public final class RetrofitModule_ProvideRaeRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private RetrofitModule_ProvideRaeRetrofitFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Each call asks okHttpClientProvider again; no Retrofit is cached here.
   */
  @Override
  public final Retrofit get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.createEnvironmentRetrofit(okHttpClientProvider.get()));
  }

  public static RetrofitModule_ProvideRaeRetrofitFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideRaeRetrofitFactory(module, okHttpClientProvider);
  }
}
