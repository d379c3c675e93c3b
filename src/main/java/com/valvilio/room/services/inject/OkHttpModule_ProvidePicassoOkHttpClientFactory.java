/*
 * Dagger factory for the image client; each get resolves the cache and debug settings and builds a
 * new client from them.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.settings.debug.DebugSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpModule_ProvidePicassoOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;
  private final Provider<Cache> cacheProvider;
  private final Provider<DebugSettingRepository> repositoryProvider;

  private OkHttpModule_ProvidePicassoOkHttpClientFactory(OkHttpModule module, Provider<Cache> cacheProvider, Provider<DebugSettingRepository> repositoryProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null cache from the provider is allowed and yields a client without caching, while a null
    // client fails in checkNotNull.
    return Preconditions.checkNotNull(OkHttpModule.createPicassoClient(cacheProvider.get(), repositoryProvider.get()));
  }

  public static OkHttpModule_ProvidePicassoOkHttpClientFactory create(OkHttpModule module, Provider<Cache> cacheProvider, Provider<DebugSettingRepository> repositoryProvider) {
    return new OkHttpModule_ProvidePicassoOkHttpClientFactory(module, cacheProvider, repositoryProvider);
  }
}
