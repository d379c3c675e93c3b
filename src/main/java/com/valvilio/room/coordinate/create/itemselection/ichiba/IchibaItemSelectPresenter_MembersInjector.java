package com.valvilio.room.coordinate.create.itemselection.ichiba;

/**
 * Static setters for the members IchibaItemSelectPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class IchibaItemSelectPresenter_MembersInjector {
  public static void injectRepository(IchibaItemSelectPresenter instance, com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository repository) {
    instance.repository = repository;
  }
}
