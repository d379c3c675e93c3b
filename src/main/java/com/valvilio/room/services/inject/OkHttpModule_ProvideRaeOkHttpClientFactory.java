/*
 * Dagger factory for the client that sends the Authorization token. It calls createRaeClient on
 * the held module, so the token that client sends lives in that module instance.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.sso.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpModule_ProvideRaeOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;
  private final Provider<List<Interceptor>> interceptorsProvider;
  private final Provider<Cache> cacheProvider;
  private final Provider<List<Interceptor>> networkinterceptorsProvider;
  private final Provider<Observable<Session>> observableProvider;

  private OkHttpModule_ProvideRaeOkHttpClientFactory(OkHttpModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<Cache> cacheProvider, Provider<List<Interceptor>> networkinterceptorsProvider, Provider<Observable<Session>> observableProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.cacheProvider = cacheProvider;
    this.networkinterceptorsProvider = networkinterceptorsProvider;
    this.observableProvider = observableProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments follow createRaeClient's order, with the cache between the two interceptor lists.
    // Every get builds a new client and adds one more subscription to the session stream; a null
    // client fails in checkNotNull.
    return Preconditions.checkNotNull(module.createRaeClient(interceptorsProvider.get(), cacheProvider.get(), networkinterceptorsProvider.get(), observableProvider.get()));
  }

  public static OkHttpModule_ProvideRaeOkHttpClientFactory create(OkHttpModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<Cache> cacheProvider, Provider<List<Interceptor>> networkinterceptorsProvider, Provider<Observable<Session>> observableProvider) {
    return new OkHttpModule_ProvideRaeOkHttpClientFactory(module, interceptorsProvider, cacheProvider, networkinterceptorsProvider, observableProvider);
  }
}
