package com.valvilio.room.search;

import com.valvilio.room.services.api.InterestApi;

import java.util.Set;

import retrofit2.Call;

/**
 * Each method assigns one SearchInterestFragment field directly, so those fields must stay public.
 * The call set is the shared one whose pending calls are cancelled when the screen goes away.
 */
public final class SearchInterestFragment_MembersInjector {
  public static void injectInterestApi(SearchInterestFragment instance, InterestApi interestApi) {
    instance.categoryService = interestApi;
  }

  public static void injectCallSet(SearchInterestFragment instance, Set<Call> callSet) {
    instance.pendingRequests = callSet;
  }
}
