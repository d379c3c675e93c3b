package com.valvilio.room.services.data.cache;

/**
 * Static setters for the fields CleanUpWorker has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CleanUpWorker_MembersInjector {
  public static void injectFirebasePerformanceWrapper(CleanUpWorker instance, com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper firebasePerformanceWrapper) {
    instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
  }
}
