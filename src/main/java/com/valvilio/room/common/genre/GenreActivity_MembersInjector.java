package com.valvilio.room.common.genre;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.CategoryApi;
import com.valvilio.room.services.sso.SSOManager;
import com.squareup.picasso.Picasso;

import java.util.Set;

import retrofit2.Call;

/**
 * These are plain field setters. calls is assigned as passed, and the Set is not copied.
 */
public final class GenreActivity_MembersInjector {
  public static void injectRatTracker(GenreActivity instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectCategoryApi(GenreActivity instance, CategoryApi categoryApi) {
    instance.categoryApi = categoryApi;
  }

  public static void injectSsoManager(GenreActivity instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectPicasso(GenreActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectCalls(GenreActivity instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
