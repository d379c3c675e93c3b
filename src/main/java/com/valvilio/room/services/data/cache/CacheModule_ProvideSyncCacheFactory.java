/*
 * Supplies SyncCache instances: create stores the module and a Context provider, and each get
 * passes a fresh context from it to CacheModule.provideSyncCache.
 */
package com.valvilio.room.services.data.cache;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideSyncCacheFactory implements Factory<SyncCache<Object>> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private CacheModule_ProvideSyncCacheFactory(CacheModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SyncCache<Object> get() {
    // Each call runs Paper.init and returns a new PaperCache over the default book; a null result
    // fails the not-null check with an exception.
    return (SyncCache<Object>) Preconditions.checkNotNullFromProvides(CacheModule.provideSyncCache(contextProvider.get()));
  }

  public static CacheModule_ProvideSyncCacheFactory create(CacheModule module,
      Provider<Context> contextProvider) {
    return new CacheModule_ProvideSyncCacheFactory(module, contextProvider);
  }
}
