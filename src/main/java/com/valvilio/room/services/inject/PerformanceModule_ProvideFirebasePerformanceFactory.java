/*
 * Dagger factory that returns Firebase Performance's shared instance.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PerformanceModule_ProvideFirebasePerformanceFactory implements Factory<FirebasePerformance> {
  private final PerformanceModule module;
  private final Provider<Context> contextProvider;

  private PerformanceModule_ProvideFirebasePerformanceFactory(PerformanceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebasePerformance get() {
    // The context is resolved but not passed on. The instance comes from
    // FirebasePerformance.getInstance, so every get returns that same shared object.
    contextProvider.get();
    return Preconditions.checkNotNull(PerformanceModule.createFirebasePerformance());
  }

  public static PerformanceModule_ProvideFirebasePerformanceFactory create(PerformanceModule module, Provider<Context> contextProvider) {
    return new PerformanceModule_ProvideFirebasePerformanceFactory(module, contextProvider);
  }
}
