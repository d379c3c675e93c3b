package com.valvilio.room;

import com.valvilio.room.services.advertising.AdvertisingInfoManager;
import com.valvilio.room.services.sso.RakutenSDKManager;

public final class RoomApp_MembersInjector {
  /**
   * Each method only assigns its field and does no checks.
   */
  public static void injectAdvertisingInfoManager(RoomApp instance,
      AdvertisingInfoManager advertisingInfoManager) {
    instance.advertisingInfoManager = advertisingInfoManager;
  }

  /**
   * This is independent of the advertising injection; either may be called first.
   */
  public static void injectRakutenSDKManager(RoomApp instance,
      RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }
}
