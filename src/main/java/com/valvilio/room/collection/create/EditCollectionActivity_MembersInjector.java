package com.valvilio.room.collection.create;

import android.content.res.Resources;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.ImageApi;
import com.valvilio.room.services.api.UserApi;
import com.squareup.picasso.Picasso;

import java.util.Set;

import retrofit2.Call;

/**
 * Assigns fields directly; every injected field in EditCollectionActivity must stay non-private
 * for these to compile.
 */
public final class EditCollectionActivity_MembersInjector {
  public static void injectResources(EditCollectionActivity instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRatTracker(EditCollectionActivity instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectCollectionApi(EditCollectionActivity instance,
      CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectImageApi(EditCollectionActivity instance, ImageApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void injectUserApi(EditCollectionActivity instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectPicasso(EditCollectionActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * The Set<Call> instance is assigned as given, so the activity and whoever supplied it share the
   * same set.
   */
  public static void injectCalls(EditCollectionActivity instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
