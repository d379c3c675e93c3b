package com.valvilio.room.coordinate.create.brand;

import com.valvilio.room.coordinate.CoordinateRepository;

public final class BrandPresenter_MembersInjector {
  /**
   * Assigns the repository field directly, with no null check.
   */
  public static void injectMRepository(BrandPresenter instance,
      CoordinateRepository repository) {
    instance.repository = repository;
  }
}
