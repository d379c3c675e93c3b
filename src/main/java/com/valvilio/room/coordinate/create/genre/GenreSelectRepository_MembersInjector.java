package com.valvilio.room.coordinate.create.genre;

/**
 * Static setters for the members GenreSelectRepository has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class GenreSelectRepository_MembersInjector {
  public static void injectCoordinateApi(GenreSelectRepository instance, com.valvilio.room.services.api.CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }
}
