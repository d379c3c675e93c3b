/*
 * Dagger factory that supplies a DebugSettingRepository built from the SharedPreferences provider,
 * creating a new repository on every get call.
 */
package com.valvilio.room.services.inject;

import android.content.SharedPreferences;

import com.valvilio.room.settings.debug.DebugSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpModule_ProvideDebugSettingRepositoryFactory implements Factory<DebugSettingRepository> {
  private final OkHttpModule module;
  private final Provider<SharedPreferences> preferencesProvider;

  private OkHttpModule_ProvideDebugSettingRepositoryFactory(OkHttpModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DebugSettingRepository get() {
    // The preferences provider is resolved on each call; checkNotNull throws a
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNull(OkHttpModule.createDebugSettingRepository(preferencesProvider.get()));
  }

  public static OkHttpModule_ProvideDebugSettingRepositoryFactory create(OkHttpModule module, Provider<SharedPreferences> preferencesProvider) {
    return new OkHttpModule_ProvideDebugSettingRepositoryFactory(module, preferencesProvider);
  }
}
