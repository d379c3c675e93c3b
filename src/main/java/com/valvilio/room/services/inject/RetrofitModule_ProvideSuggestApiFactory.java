/*
 * Supplies SuggestApi to Dagger: each get() takes a Retrofit from retrofitProvider, passes it to
 * the static RetrofitModule.provideSuggestApi, and throws NullPointerException if that returns
 * null.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.SuggestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideSuggestApiFactory implements Factory<SuggestApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RetrofitModule_ProvideSuggestApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final SuggestApi get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.provideSuggestApi(retrofitProvider.get()));
  }

  /**
   * Returns a new factory on every call; instances share nothing except the arguments passed in.
   */
  public static RetrofitModule_ProvideSuggestApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideSuggestApiFactory(module, retrofitProvider);
  }
}
