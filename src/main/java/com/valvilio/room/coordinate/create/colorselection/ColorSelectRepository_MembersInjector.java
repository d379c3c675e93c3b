package com.valvilio.room.coordinate.create.colorselection;

import com.valvilio.room.services.api.CoordinateApi;

public final class ColorSelectRepository_MembersInjector {
  /**
   * The field is coordinateApi, although the parameter is named api.
   */
  public static void injectCoordinateApi(ColorSelectRepository instance, CoordinateApi api) {
    instance.coordinateApi = api;
  }
}
