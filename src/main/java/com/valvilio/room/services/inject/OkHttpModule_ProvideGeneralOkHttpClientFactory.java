/*
 * Dagger factory for the client that only sets the User-Agent. Each get resolves the two
 * interceptor lists, the user agent and the debug settings, and passes them to
 * createGeneralClient, which returns a new client per call.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.settings.debug.DebugSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpModule_ProvideGeneralOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;
  private final Provider<List<Interceptor>> interceptorsProvider;
  private final Provider<List<Interceptor>> networkInterceptorsProvider;
  private final Provider<String> userAgentProvider;
  private final Provider<DebugSettingRepository> repositoryProvider;

  private OkHttpModule_ProvideGeneralOkHttpClientFactory(OkHttpModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<List<Interceptor>> networkInterceptorsProvider, Provider<String> userAgentProvider, Provider<DebugSettingRepository> repositoryProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.userAgentProvider = userAgentProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved in argument order; a null client fails with a NullPointerException
    // from checkNotNull instead of reaching the caller.
    return Preconditions.checkNotNull(OkHttpModule.createGeneralClient(interceptorsProvider.get(), networkInterceptorsProvider.get(), userAgentProvider.get(), repositoryProvider.get()));
  }

  /**
   * create is the only way to obtain the factory, since the constructor is private.
   */
  public static OkHttpModule_ProvideGeneralOkHttpClientFactory create(OkHttpModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<List<Interceptor>> networkInterceptorsProvider, Provider<String> userAgentProvider, Provider<DebugSettingRepository> repositoryProvider) {
    return new OkHttpModule_ProvideGeneralOkHttpClientFactory(module, interceptorsProvider, networkInterceptorsProvider, userAgentProvider, repositoryProvider);
  }
}
