/*
 * Dagger factory for the session-aware API client. It calls an instance method on the held module
 * because createOkHttpClient subscribes to the session stream and stores the token in that
 * module's field. Every get resolves all seven providers and builds a new client with a new
 * subscription.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.Session;
import com.valvilio.room.settings.debug.DebugSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module instance whose token field the built client's interceptor reads.
   */
  private final OkHttpModule module;
  private final Provider<List<Interceptor>> interceptorsProvider;
  private final Provider<List<Interceptor>> networkInterceptorsProvider;
  private final Provider<Cache> cacheProvider;
  private final Provider<String> userAgentProvider;
  private final Provider<Observable<Session>> observableProvider;
  private final Provider<DebugSettingRepository> repositoryProvider;
  private final Provider<SSOManager> ssoManagerProvider;

  private OkHttpModule_ProvideOkHttpClientFactory(OkHttpModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<List<Interceptor>> networkInterceptorsProvider, Provider<Cache> cacheProvider, Provider<String> userAgentProvider, Provider<Observable<Session>> observableProvider, Provider<DebugSettingRepository> repositoryProvider, Provider<SSOManager> ssoManagerProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.cacheProvider = cacheProvider;
    this.userAgentProvider = userAgentProvider;
    this.observableProvider = observableProvider;
    this.repositoryProvider = repositoryProvider;
    this.ssoManagerProvider = ssoManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments must follow createOkHttpClient's order: interceptors, network interceptors, cache,
    // user agent, session stream, debug settings and SSO manager. The two interceptor lists share
    // a type, so swapping them would still compile.
    return Preconditions.checkNotNull(module.createOkHttpClient(interceptorsProvider.get(), networkInterceptorsProvider.get(), cacheProvider.get(), userAgentProvider.get(), observableProvider.get(), repositoryProvider.get(), ssoManagerProvider.get()));
  }

  public static OkHttpModule_ProvideOkHttpClientFactory create(OkHttpModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<List<Interceptor>> networkInterceptorsProvider, Provider<Cache> cacheProvider, Provider<String> userAgentProvider, Provider<Observable<Session>> observableProvider, Provider<DebugSettingRepository> repositoryProvider, Provider<SSOManager> ssoManagerProvider) {
    return new OkHttpModule_ProvideOkHttpClientFactory(module, interceptorsProvider, networkInterceptorsProvider, cacheProvider, userAgentProvider, observableProvider, repositoryProvider, ssoManagerProvider);
  }
}
