package com.valvilio.room.misc.feedback;

import com.valvilio.room.services.sso.SSOManager;

public final class AppFeedbackActivity_MembersInjector {
  /**
   * Writes the manager straight into the activity's field, which must stay non-private.
   */
  public static void injectSsoManager(AppFeedbackActivity instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }
}
