/*
 * Turns a Retrofit into a SmartCouponApi for Dagger: get() resolves retrofitProvider, calls the
 * static RetrofitModule.provideSmartCouponApi with it, and rejects a null result.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.SmartCouponApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideSmartCouponApiFactory implements Factory<SmartCouponApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RetrofitModule_ProvideSmartCouponApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final SmartCouponApi get() {
    // The Retrofit is obtained first, then provideSmartCouponApi builds the API from it, and only
    // after that is the null check applied.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.provideSmartCouponApi(retrofitProvider.get()));
  }

  public static RetrofitModule_ProvideSmartCouponApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideSmartCouponApiFactory(module, retrofitProvider);
  }
}
