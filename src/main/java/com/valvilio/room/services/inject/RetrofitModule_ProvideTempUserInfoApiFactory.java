/*
 * Supplies StaticJsonApi objects: get() resolves retrofitProvider and passes the Retrofit to the
 * static RetrofitModule.provideStaticJsonApi, then null-checks what comes back.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.StaticJsonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Although named for TempUserInfoApi, this factory's type is StaticJsonApi, so injection points
 * must request StaticJsonApi to receive provideStaticJsonApi's result.
 */
public final class RetrofitModule_ProvideTempUserInfoApiFactory implements Factory<StaticJsonApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RetrofitModule_ProvideTempUserInfoApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The method called is provideStaticJsonApi, so changing that provider method changes what this
   * binding returns.
   */
  @Override
  public final StaticJsonApi get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.provideStaticJsonApi(retrofitProvider.get()));
  }

  /**
   * The only way to make this factory, since the constructor is private.
   */
  public static RetrofitModule_ProvideTempUserInfoApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideTempUserInfoApiFactory(module, retrofitProvider);
  }
}
