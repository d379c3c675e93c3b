package com.valvilio.room.search;

import unnamed.ResourceProvider;

/**
 * Static setters for the fields SearchFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SearchFragment_MembersInjector {
  public static void injectStatusBarController(SearchFragment instance, ResourceProvider statusBarController) {
    instance.statusBarController = statusBarController;
  }
}
