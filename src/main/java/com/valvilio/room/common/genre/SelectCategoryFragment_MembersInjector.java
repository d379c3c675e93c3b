package com.valvilio.room.common.genre;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.InterestApi;

import java.util.Set;

import retrofit2.Call;

public final class SelectCategoryFragment_MembersInjector {
  /**
   * These are direct field assignments, so each target field must be non-private and non-final.
   */
  public static void injectRatTracker(SelectCategoryFragment instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectInterestApi(SelectCategoryFragment instance, InterestApi interestApi) {
    instance.interestApi = interestApi;
  }

  public static void injectCalls(SelectCategoryFragment instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
