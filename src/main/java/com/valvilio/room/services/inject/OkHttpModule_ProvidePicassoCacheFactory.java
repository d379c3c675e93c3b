/*
 * Dagger factory that supplies the 50 MB image cache, built fresh from the context provider on
 * every get.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;

public final class OkHttpModule_ProvidePicassoCacheFactory implements Factory<Cache> {
  private final OkHttpModule module;
  private final Provider<Context> contextProvider;

  private OkHttpModule_ProvidePicassoCacheFactory(OkHttpModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // No null check is applied here; createImageCache always returns a newly constructed Cache.
    return OkHttpModule.createImageCache(contextProvider.get());
  }

  public static OkHttpModule_ProvidePicassoCacheFactory create(OkHttpModule module, Provider<Context> contextProvider) {
    return new OkHttpModule_ProvidePicassoCacheFactory(module, contextProvider);
  }
}
