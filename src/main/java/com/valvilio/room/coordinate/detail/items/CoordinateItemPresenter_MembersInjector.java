package com.valvilio.room.coordinate.detail.items;

/**
 * Static setters for the members CoordinateItemPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateItemPresenter_MembersInjector {
  public static void injectInjectedHelper(CoordinateItemPresenter instance, unnamed.ItemApi injectedHelper) {
    instance.injectedHelper = injectedHelper;
  }
}
