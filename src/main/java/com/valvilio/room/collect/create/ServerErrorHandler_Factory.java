/*
 * Dagger factory for ServerErrorHandler. Its get builds a fresh handler and fills the
 * androidResource field from the provider, so every call returns a new instance and queries the
 * provider again.
 */
package com.valvilio.room.collect.create;

import com.valvilio.room.common.mvp.core.AndroidResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerErrorHandler_Factory implements Factory {
  private Provider<AndroidResource> androidResourceProvider;

  public ServerErrorHandler_Factory(Provider<AndroidResource> androidResourceProvider) {
    this.androidResourceProvider = androidResourceProvider;
  }

  /**
   * Unlike get, this returns a handler whose androidResource field is left unset.
   */
  public static ServerErrorHandler newInstance() {
    return new ServerErrorHandler();
  }

  @Override
  public final Object get() {
    ServerErrorHandler instance = new ServerErrorHandler();
    ServerErrorHandler_MembersInjector.injectAndroidResource(instance, androidResourceProvider.get());
    return instance;
  }
}
