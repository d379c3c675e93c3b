/*
 * Hands out a new, empty set of Retrofit Call objects on every get, through a static method that
 * needs no instance or dependencies.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import retrofit2.Call;

public final class RetrofitModule_ProvideCallSetFactory implements Factory {

  @Override
  public final Object get() {
    return provideCallSet();
  }

  public static Set<Call> provideCallSet() {
      return Preconditions.checkNotNullFromProvides(RetrofitModule.createCallSet());
  }
}
