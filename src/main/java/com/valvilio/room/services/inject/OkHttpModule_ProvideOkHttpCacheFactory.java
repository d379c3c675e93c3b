/*
 * Dagger factory that supplies the 5 MB API response cache; each get builds a new Cache from the
 * context provider.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class OkHttpModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final OkHttpModule module;
  private final Provider<Context> contextProvider;

  private OkHttpModule_ProvideOkHttpCacheFactory(OkHttpModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // checkNotNull turns a null result into a NullPointerException.
    return Preconditions.checkNotNull(OkHttpModule.createApiCache(contextProvider.get()));
  }

  public static OkHttpModule_ProvideOkHttpCacheFactory create(OkHttpModule module, Provider<Context> contextProvider) {
    return new OkHttpModule_ProvideOkHttpCacheFactory(module, contextProvider);
  }
}
