package com.valvilio.room.myroom;

import android.content.res.Resources;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method assigns one dependency directly to a fragment field, replacing the previous value
 * without a null check.
 */
public final class MyRoomFragment_MembersInjector {
  /**
   * Platform Resources and the app's AndroidResource are injected separately into two different
   * fields.
   */
  public static void injectResources(MyRoomFragment instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectAndroidResource(MyRoomFragment instance,
      AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectPreferenceRepository(MyRoomFragment instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectSdkManager(MyRoomFragment instance,
      RakutenSDKManager sdkManager) {
    instance.rakutenSDKManager = sdkManager;
  }

  public static void injectSsoManager(MyRoomFragment instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectPicasso(MyRoomFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectEventBus(MyRoomFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
