/*
 * Sets each API client of a CoordinateRepositoryImpl by writing its field directly, one static
 * method per field, so those fields must stay visible within this package. Nothing is checked: a
 * null argument is stored as is, and a second call replaces the first value.
 */
package com.valvilio.room.coordinate;

import com.valvilio.room.services.api.CommentApi;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.api.ImageApi;
import com.valvilio.room.services.api.MannequinModelApi;

/**
 * Injects the API dependencies of the Coordinate repository.
 */
public final class CoordinateRepositoryImpl_MembersInjector {
  public static void injectCoordinateApi(
      CoordinateRepositoryImpl instance, CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectMannequinModelApi(
      CoordinateRepositoryImpl instance, MannequinModelApi mannequinModelApi) {
    instance.mannequinModelApi = mannequinModelApi;
  }

  public static void injectCommentApi(CoordinateRepositoryImpl instance, CommentApi commentApi) {
    instance.commentApi = commentApi;
  }

  public static void injectImageApi(CoordinateRepositoryImpl instance, ImageApi imageApi) {
    instance.imageApi = imageApi;
  }
}
