package com.valvilio.room.misc;

import com.valvilio.room.services.api.HelpApi;
import com.valvilio.room.services.data.cache.AsyncCache;

import java.util.Set;

import retrofit2.Call;

/**
 * Writes each dependency straight into a QueryActivity field. The cache and the call set are
 * stored by reference, not copied.
 */
public final class QueryActivity_MembersInjector {
  public static void injectApi(QueryActivity instance, HelpApi helpService) {
    instance.helpService = helpService;
  }

  public static void injectAsyncCache(QueryActivity instance, AsyncCache<Object> cache) {
    instance.cache = cache;
  }

  /**
   * The module provides a set of raw calls; the activity keeps it typed as calls of any result.
   */
  @SuppressWarnings("unchecked")
  public static void injectCallSet(QueryActivity instance, Set<Call> calls) {
    instance.pendingCalls = (Set) calls;
  }
}
