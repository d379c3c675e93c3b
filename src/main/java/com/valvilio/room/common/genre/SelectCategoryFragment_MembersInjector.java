package com.valvilio.room.common.genre;

/**
 * Static setters for the members SelectCategoryFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SelectCategoryFragment_MembersInjector {
  public static void injectInterestService(SelectCategoryFragment instance, com.valvilio.room.services.api.InterestApi interestService) {
    instance.interestService = interestService;
  }

  public static void injectPresenter(SelectCategoryFragment instance, unnamed.RoomRatTracker presenter) {
    instance.presenter = presenter;
  }
}
