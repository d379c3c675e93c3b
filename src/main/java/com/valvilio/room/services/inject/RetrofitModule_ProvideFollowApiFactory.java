/*
 * Produces a FollowApi by passing the Retrofit from its provider to
 * RetrofitModule.provideFollowApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.FollowApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideFollowApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideFollowApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // Each call asks the provider for a Retrofit and returns a fresh proxy from it. A null from
    // provideFollowApi would throw NullPointerException here.
    return (FollowApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideFollowApi(retrofitProvider.get()));
  }

  /**
   * Keeps its arguments as given. The provider is not used until get.
   */
  public static RetrofitModule_ProvideFollowApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideFollowApiFactory(retrofitModule, retrofitProvider2);
  }
}
