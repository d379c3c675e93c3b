package com.valvilio.room.coordinate.create.colorselection;

/**
 * Static setters for the members ColorSelectRepository has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ColorSelectRepository_MembersInjector {
  public static void injectCoordinateApi(ColorSelectRepository instance, com.valvilio.room.services.api.CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }
}
