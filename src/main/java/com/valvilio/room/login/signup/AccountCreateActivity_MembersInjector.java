/*
 * Static setters that write the sdkManager and progress dependencies straight into
 * AccountCreateActivity's fields; each call overwrites the earlier value, null included.
 */
package com.valvilio.room.login.signup;

import com.valvilio.room.services.sso.RakutenSDKManager;
import unnamed.AppCleanupManager;

public final class AccountCreateActivity_MembersInjector {
  public static void injectSdkManager(AccountCreateActivity instance,
      RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectProgress(AccountCreateActivity instance, AppCleanupManager progress) {
    instance.progress = progress;
  }
}
