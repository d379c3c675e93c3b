/*
 * Builds ColorSelectRepository instances for Dagger: get() makes a new instance on every call and
 * injects the CoordinateApi taken from the provider.
 */
package com.valvilio.room.coordinate.create.colorselection;

import com.valvilio.room.services.api.CoordinateApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorSelectRepository_Factory implements Factory {
  private final Provider<CoordinateApi> apiProvider;

  public ColorSelectRepository_Factory(Provider<CoordinateApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Returns a bare instance; the CoordinateApi injection that get() performs is skipped here.
   */
  public static ColorSelectRepository create() {
    return new ColorSelectRepository();
  }

  @Override
  public final Object get() {
    ColorSelectRepository instance = new ColorSelectRepository();
    ColorSelectRepository_MembersInjector.injectCoordinateApi(instance, apiProvider.get());
    return instance;
  }
}
