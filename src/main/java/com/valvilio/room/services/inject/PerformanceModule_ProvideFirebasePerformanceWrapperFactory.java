/*
 * Dagger factory that wraps the provided FirebasePerformance in a new FirebasePerformanceWrapper
 * on every get.
 */
package com.valvilio.room.services.inject;

import com.google.firebase.perf.FirebasePerformance;
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PerformanceModule_ProvideFirebasePerformanceWrapperFactory implements Factory<FirebasePerformanceWrapper> {
  private final PerformanceModule module;
  private final Provider<FirebasePerformance> performanceProvider;

  private PerformanceModule_ProvideFirebasePerformanceWrapperFactory(PerformanceModule module, Provider<FirebasePerformance> performanceProvider) {
    this.module = module;
    this.performanceProvider = performanceProvider;
  }

  @Override
  public FirebasePerformanceWrapper get() {
    // Each call creates a separate wrapper with its own empty map; a null result fails in
    // checkNotNull with a NullPointerException.
    return Preconditions.checkNotNull(PerformanceModule.createFirebasePerformanceWrapper(performanceProvider.get()));
  }

  public static PerformanceModule_ProvideFirebasePerformanceWrapperFactory create(PerformanceModule module, Provider<FirebasePerformance> performanceProvider) {
    return new PerformanceModule_ProvideFirebasePerformanceWrapperFactory(module, performanceProvider);
  }
}
