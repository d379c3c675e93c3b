package com.valvilio.room.coordinate.create.brand;

/**
 * Static setters for the members BrandPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class BrandPresenter_MembersInjector {
  public static void injectRepository(BrandPresenter instance, com.valvilio.room.coordinate.CoordinateRepository repository) {
    instance.repository = repository;
  }
}
