package com.valvilio.room.coordinate.create.genre;

import com.valvilio.room.services.api.CoordinateApi;

public final class GenreSelectRepository_MembersInjector {
  /**
   * Stores the API in coordinateApi, with no null check.
   */
  public static void injectCoordinateApi(GenreSelectRepository instance, CoordinateApi api) {
    instance.coordinateApi = api;
  }
}
