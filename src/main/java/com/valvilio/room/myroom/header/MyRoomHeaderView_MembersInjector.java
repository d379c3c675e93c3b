package com.valvilio.room.myroom.header;

import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.squareup.picasso.Picasso;

/**
 * Fields are set directly after construction, so they are unset until these calls run.
 */
public final class MyRoomHeaderView_MembersInjector {
  public static void injectSdkManager(MyRoomHeaderView instance, RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectSsoManager(MyRoomHeaderView instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  /**
   * The view loads images through the injected Picasso instance.
   */
  public static void injectPicasso(MyRoomHeaderView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
