/*
 * Static setters that write an injected resource helper and SDK manager into a CoreEventHandler;
 * each call overwrites any earlier value, null included.
 */
package com.valvilio.room.common.mvp.core;

public final class CoreEventHandler_MembersInjector {
  public static void injectAndroidResource(CoreEventHandler instance, com.valvilio.room.common.mvp.core.AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectRakutenSDKManager(CoreEventHandler instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }
}
