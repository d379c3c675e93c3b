package com.valvilio.room.notification;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.services.sso.RakutenSDKManager;

/**
 * Fields are assigned directly after construction, so they must not be private.
 */
public final class NotificationsFragment_MembersInjector {
  public static void injectAndroidResource(NotificationsFragment instance,
      AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSdkManager(NotificationsFragment instance, RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }
}
