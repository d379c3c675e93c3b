package com.valvilio.room.login.signup;

import com.valvilio.room.services.sso.RakutenSDKManager;

public final class AccountCreateActivity_MembersInjector {
  /**
   * Writes the manager straight into the activity's field, which must stay non-private.
   */
  public static void injectSdkManager(AccountCreateActivity instance,
      RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }
}
