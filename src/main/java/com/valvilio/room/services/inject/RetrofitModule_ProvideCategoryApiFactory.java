/*
 * Supplies a CategoryApi by taking a Retrofit from its provider and passing it to
 * RetrofitModule.provideCategoryApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.CategoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideCategoryApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideCategoryApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // Each call reads the provider again and builds a new proxy. The null check throws
    // NullPointerException if the module method ever returns null.
    return (CategoryApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideCategoryApi(retrofitProvider.get()));
  }

  /**
   * Stores the module and provider as given. The provider is not called until get runs.
   */
  public static RetrofitModule_ProvideCategoryApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideCategoryApiFactory(retrofitModule, retrofitProvider2);
  }
}
