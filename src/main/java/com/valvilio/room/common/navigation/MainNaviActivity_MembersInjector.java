package com.valvilio.room.common.navigation;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.services.sso.SSOManager;

/**
 * Static setters that assign fields directly. Each call overwrites any earlier value, null
 * included.
 */
public final class MainNaviActivity_MembersInjector {
  public static void setAndroidResource(MainNaviActivity instance,
      AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void setSsoManager(MainNaviActivity instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }
}
