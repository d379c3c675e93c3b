package com.valvilio.room.search;

/**
 * Static setters for the fields IchibaSearchActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class IchibaSearchActivity_MembersInjector {
  public static void injectSearchService(IchibaSearchActivity instance, unnamed.ItemApi searchService) {
    instance.searchService = searchService;
  }

  public static void injectAnalytics(IchibaSearchActivity instance, unnamed.RoomRatTracker analytics) {
    instance.analytics = analytics;
  }
}
