package com.valvilio.room.search.coodinate;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.sso.RakutenSDKManager;

/**
 * Sets the presenter's fields by direct assignment, so they must stay non-private and non-final.
 * Nothing is null-checked.
 */
public final class CoordinateListPresenter_MembersInjector {
  public static void injectRatTracker(CoordinateListPresenter instance,
      RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectCoordinateApi(CoordinateListPresenter instance,
      CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectSdkManager(CoordinateListPresenter instance,
      RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }
}
