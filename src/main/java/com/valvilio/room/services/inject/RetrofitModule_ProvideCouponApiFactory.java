/*
 * Yields a CouponApi by feeding the provider's Retrofit into RetrofitModule.provideCouponApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.CouponApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideCouponApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideCouponApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // Builds a new proxy on each call from the Retrofit the provider supplies at that time. A null
    // result is turned into a NullPointerException by checkNotNullFromProvides.
    return (CouponApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideCouponApi(retrofitProvider.get()));
  }

  /**
   * Records the module and provider. No Retrofit is requested until get runs.
   */
  public static RetrofitModule_ProvideCouponApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideCouponApiFactory(retrofitModule, retrofitProvider2);
  }
}
