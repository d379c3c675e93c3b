/*
 * Supplies LikeApi instances to Dagger: each get() asks retrofitProvider for a Retrofit, passes it
 * to the static RetrofitModule.provideLikeApi, and null-checks the result before returning it.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.LikeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideLikeApiFactory implements Factory<LikeApi> {
  private final RetrofitModule module;

  /**
   * Queried again on every get(), so the scope of the Retrofit binding decides whether successive
   * calls share one Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  private RetrofitModule_ProvideLikeApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final LikeApi get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.provideLikeApi(retrofitProvider.get()));
  }

  public static RetrofitModule_ProvideLikeApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideLikeApiFactory(module, retrofitProvider);
  }
}
