package com.valvilio.room.coordinate.create.itemselection.useritems;

/**
 * Static setters for the members UserItemSelectFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UserItemSelectFragment_MembersInjector {
  public static void injectAuthManager(UserItemSelectFragment instance, unnamed.AuthManager authManager) {
    instance.authManager = authManager;
  }
}
