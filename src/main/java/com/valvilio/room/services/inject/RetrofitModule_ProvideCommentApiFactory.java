/*
 * Produces a CommentApi by handing a Retrofit from its provider to
 * RetrofitModule.provideCommentApi.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.CommentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideCommentApiFactory implements Factory {

  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

    private RetrofitModule_ProvideCommentApiFactory(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
        this.module = retrofitModule;
    this.retrofitProvider = retrofitProvider2;
  }

  @Override
  public final Object get() {
    // Every call yields a separate proxy built on the Retrofit the provider returns then. A null
    // from the module makes checkNotNullFromProvides throw.
    return (CommentApi) Preconditions.checkNotNullFromProvides(RetrofitModule.provideCommentApi(retrofitProvider.get()));
  }

  /**
   * Only stores the module and provider. Nothing is created here.
   */
  public static RetrofitModule_ProvideCommentApiFactory create(RetrofitModule retrofitModule, Provider<Retrofit> retrofitProvider2) {
    return new RetrofitModule_ProvideCommentApiFactory(retrofitModule, retrofitProvider2);
  }
}
