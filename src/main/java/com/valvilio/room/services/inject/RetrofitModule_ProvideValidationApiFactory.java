/*
 * Supplies ValidationApi to Dagger: get() pulls a Retrofit from retrofitProvider, passes it to the
 * static RetrofitModule.provideValidationApi, and refuses a null result through
 * checkNotNullFromProvides.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.ValidationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideValidationApiFactory implements Factory<ValidationApi> {
  private final RetrofitModule module;

  /**
   * Not resolved in the constructor; each get() asks it for a Retrofit anew.
   */
  private final Provider<Retrofit> retrofitProvider;

  private RetrofitModule_ProvideValidationApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final ValidationApi get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.provideValidationApi(retrofitProvider.get()));
  }

  public static RetrofitModule_ProvideValidationApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideValidationApiFactory(module, retrofitProvider);
  }
}
