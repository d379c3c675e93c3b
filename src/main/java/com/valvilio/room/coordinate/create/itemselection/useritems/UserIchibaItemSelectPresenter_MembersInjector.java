package com.valvilio.room.coordinate.create.itemselection.useritems;

/**
 * Static setters for the members UserIchibaItemSelectPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UserIchibaItemSelectPresenter_MembersInjector {
  public static void injectRepository(UserIchibaItemSelectPresenter instance, com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository repository) {
    instance.repository = repository;
  }
}
