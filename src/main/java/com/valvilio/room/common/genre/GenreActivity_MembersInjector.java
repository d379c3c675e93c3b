/*
 * Static setters for GenreActivity's injected members: the user session, a tracker kept in the
 * presenter field, the image loader, the set of pending Retrofit calls and a CategoryApi kept as
 * genreApi. The set is assigned by reference, so the activity and the injector hold the same
 * collection.
 */
package com.valvilio.room.common.genre;

public final class GenreActivity_MembersInjector {
  public static void injectUserSession(GenreActivity instance, unnamed.SessionManager userSession) {
    instance.userSession = userSession;
  }

  public static void injectPresenter(GenreActivity instance, unnamed.RoomRatTracker presenter) {
    instance.presenter = presenter;
  }

  public static void injectImageLoader(GenreActivity instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPendingRequests(GenreActivity instance, java.util.Set<retrofit2.Call> pendingRequests) {
    instance.pendingRequests = pendingRequests;
  }

  public static void injectGenreApi(GenreActivity instance, com.valvilio.room.services.api.CategoryApi genreApi) {
    instance.genreApi = genreApi;
  }
}
