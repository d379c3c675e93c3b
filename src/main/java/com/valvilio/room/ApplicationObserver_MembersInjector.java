/*
 * The static setter that the component uses to give an ApplicationObserver its
 * AdvertisingInfoManager.
 */
package com.valvilio.room;

import com.valvilio.room.services.advertising.AdvertisingInfoManager;

public final class ApplicationObserver_MembersInjector {
  public static void injectAdvertisingInfoManager(ApplicationObserver instance,
      AdvertisingInfoManager advertisingInfoManager) {
    instance.advertisingInfoManager = advertisingInfoManager;
  }
}
