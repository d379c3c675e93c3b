package com.valvilio.room.coordinate.create.brand;

import unnamed.CoordinateApi;

/**
 * Static setters for the fields BrandSelectPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class BrandSelectPresenter_MembersInjector {
  public static void injectRepository(BrandSelectPresenter instance, CoordinateApi repository) {
    instance.repository = repository;
  }
}
