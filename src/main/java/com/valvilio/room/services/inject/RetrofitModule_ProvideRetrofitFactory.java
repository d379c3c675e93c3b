package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the API Retrofit built by createApiRetrofit; RetrofitModule_ProvideRaeRetrofitFactory
 * builds another from the same kind of client through createEnvironmentRetrofit.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private RetrofitModule_ProvideRetrofitFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * okHttpClientProvider is consulted on every call, before createApiRetrofit runs.
   */
  @Override
  public final Retrofit get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.createApiRetrofit(okHttpClientProvider.get()));
  }

  public static RetrofitModule_ProvideRetrofitFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }
}
