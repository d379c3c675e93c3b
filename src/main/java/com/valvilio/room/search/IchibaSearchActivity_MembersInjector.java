package com.valvilio.room.search;

import java.util.Set;
import retrofit2.Call;
import unnamed.ItemApi;
import unnamed.RoomRatTracker;

/**
 * Static setters for the fields IchibaSearchActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class IchibaSearchActivity_MembersInjector {
  public static void injectSearchService(IchibaSearchActivity instance, ItemApi searchService) {
    instance.searchService = searchService;
  }

  public static void injectPendingRequests(IchibaSearchActivity instance, Set<Call> pendingRequests) {
    instance.pendingRequests = pendingRequests;
  }

  public static void injectAnalytics(IchibaSearchActivity instance, RoomRatTracker analytics) {
    instance.analytics = analytics;
  }
}
