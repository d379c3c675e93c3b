/*
 * Static setters that put an AsyncCache<Object> and a HelpApi straight into QueryActivity's
 * fields, overwriting any earlier value, null included.
 */
package com.valvilio.room.misc;

public final class QueryActivity_MembersInjector {
  public static void injectCache(QueryActivity instance, com.valvilio.room.services.data.cache.AsyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectHelpService(QueryActivity instance, com.valvilio.room.services.api.HelpApi helpService) {
    instance.helpService = helpService;
  }
}
