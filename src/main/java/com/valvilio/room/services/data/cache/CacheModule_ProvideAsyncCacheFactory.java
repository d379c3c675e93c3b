/*
 * Supplies AsyncCache instances: create stores the module and a provider of the sync cache, and
 * each get fetches a sync cache from that provider and wraps it through
 * CacheModule.provideAsyncCache.
 */
package com.valvilio.room.services.data.cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideAsyncCacheFactory implements Factory<AsyncCache<Object>> {
  private final CacheModule module;

  private final Provider<SyncCache<Object>> syncCacheProvider;

  private CacheModule_ProvideAsyncCacheFactory(CacheModule module,
      Provider<SyncCache<Object>> syncCacheProvider) {
    this.module = module;
    this.syncCacheProvider = syncCacheProvider;
  }

  @Override
  public final AsyncCache<Object> get() {
    // Each call builds a new AsyncObjectCache, which registers itself on the default EventBus; a
    // null result fails the not-null check with an exception.
    return (AsyncCache<Object>) Preconditions.checkNotNullFromProvides(CacheModule.provideAsyncCache(syncCacheProvider.get()));
  }

  public static CacheModule_ProvideAsyncCacheFactory create(CacheModule module,
      Provider<SyncCache<Object>> syncCacheProvider) {
    return new CacheModule_ProvideAsyncCacheFactory(module, syncCacheProvider);
  }
}
