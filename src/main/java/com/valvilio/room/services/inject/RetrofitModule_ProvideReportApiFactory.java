/*
 * Produces the ReportApi binding by passing the Retrofit from retrofitProvider to the static
 * RetrofitModule.provideReportApi on each get(); a null return raises NullPointerException through
 * checkNotNullFromProvides.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.ReportApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideReportApiFactory implements Factory<ReportApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RetrofitModule_ProvideReportApiFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final ReportApi get() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.provideReportApi(retrofitProvider.get()));
  }

  /**
   * Static entry point used instead of the private constructor; it performs no null checks on its
   * arguments.
   */
  public static RetrofitModule_ProvideReportApiFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideReportApiFactory(module, retrofitProvider);
  }
}
