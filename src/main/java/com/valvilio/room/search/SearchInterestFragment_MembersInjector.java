package com.valvilio.room.search;

/**
 * Each method assigns one SearchInterestFragment field directly, so those fields must stay public.
 * The call set is the shared one whose pending calls are cancelled when the screen goes away.
 */
public final class SearchInterestFragment_MembersInjector {
  public static void injectCategoryService(SearchInterestFragment instance, com.valvilio.room.services.api.InterestApi categoryService) {
    instance.categoryService = categoryService;
  }

  public static void injectPendingRequests(SearchInterestFragment instance, java.util.Set<retrofit2.Call> pendingRequests) {
    instance.pendingRequests = pendingRequests;
  }
}
