/*
 * Static helpers that each write one dependency straight into a field of a coordinate list
 * presenter, using the value exactly as given with no null check, so each must run before the
 * presenter uses that field.
 */
package com.valvilio.room.search.coodinate;

public final class CoordinateListPresenter_MembersInjector {
  public static void injectCoordinateApi(CoordinateListPresenter instance, com.valvilio.room.services.api.CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectRakutenSDKManager(CoordinateListPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectRoomRatTracker(CoordinateListPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
