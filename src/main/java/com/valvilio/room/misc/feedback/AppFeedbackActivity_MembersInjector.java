package com.valvilio.room.misc.feedback;

import unnamed.SessionManager;

public final class AppFeedbackActivity_MembersInjector {
  /**
   * Writes the manager straight into the activity's field, which must stay non-private.
   */
  public static void injectAuthManager(AppFeedbackActivity instance, SessionManager authManager) {
    instance.authManager = authManager;
  }
}
