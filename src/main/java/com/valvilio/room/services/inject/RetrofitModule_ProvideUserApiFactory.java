/*
 * Gives Dagger a UserApi: get() resolves retrofitProvider on each call and builds the API with the
 * static RetrofitModule.provideUserApi before the null check.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RetrofitModule_ProvideUserApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null from provideUserApi throws NullPointerException here, so callers never receive a null
   * UserApi from this factory.
   */
  @Override
  public final UserApi get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.provideUserApi(retrofitProvider.get()));
  }

  public static RetrofitModule_ProvideUserApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideUserApiFactory(module, retrofitProvider);
  }
}
