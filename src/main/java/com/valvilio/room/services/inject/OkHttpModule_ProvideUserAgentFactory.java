/*
 * Dagger factory that supplies the User-Agent string from buildUserAgent, recomputed on each get,
 * with checkNotNull guarding against a null result.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpModule_ProvideUserAgentFactory implements Factory<String> {
  private final OkHttpModule module;

  private OkHttpModule_ProvideUserAgentFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(OkHttpModule.buildUserAgent());
  }

  public static OkHttpModule_ProvideUserAgentFactory create(OkHttpModule module) {
    return new OkHttpModule_ProvideUserAgentFactory(module);
  }
}
