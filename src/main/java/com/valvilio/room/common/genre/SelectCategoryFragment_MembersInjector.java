package com.valvilio.room.common.genre;

/**
 * Static setters for the members SelectCategoryFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SelectCategoryFragment_MembersInjector {
  public static void injectPresenter(SelectCategoryFragment instance, unnamed.RoomRatTracker presenter) {
    instance.presenter = presenter;
  }
}
