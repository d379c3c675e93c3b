package com.valvilio.room.misc;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.HelpApi;
import com.valvilio.room.services.data.cache.AsyncCache;

import java.util.Set;

import retrofit2.Call;

/**
 * Writes each dependency straight into a QueryActivity field. The cache and the call set are
 * stored by reference, not copied.
 */
public final class QueryActivity_MembersInjector {
  public static void injectRatTracker(QueryActivity instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectHelpApi(QueryActivity instance, HelpApi helpApi) {
    instance.helpApi = helpApi;
  }

  public static void injectCache(QueryActivity instance, AsyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectCalls(QueryActivity instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
