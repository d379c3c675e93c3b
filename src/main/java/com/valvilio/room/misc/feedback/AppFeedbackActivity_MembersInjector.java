package com.valvilio.room.misc.feedback;

/**
 * Static setters for the members AppFeedbackActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class AppFeedbackActivity_MembersInjector {
  public static void injectAuthManager(AppFeedbackActivity instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }
}
