/*
 * Supplies a DiscoverApi by taking a Retrofit from its provider and handing it to
 * RetrofitModule.provideDiscoverApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.DiscoverApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideDiscoverApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideDiscoverApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // The Retrofit is fetched again on every call, so each returned proxy is new.
    // checkNotNullFromProvides throws if the module ever returns null.
    return (DiscoverApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideDiscoverApi(retrofitProvider.get()));
  }

  /**
   * Only stores the two arguments. Creating the API waits until get is called.
   */
  public static RetrofitModule_ProvideDiscoverApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideDiscoverApiFactory(retrofitModule, retrofitProvider2);
  }
}
