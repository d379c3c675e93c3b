/*
 * Static helpers that write EditCollectionActivity's injected dependencies straight into its
 * fields: resources, tracker, the collection, image and user APIs, and the Picasso image loader.
 * Each setter assigns without a null check, so a second call simply replaces the earlier value.
 */
package com.valvilio.room.collection.create;

public final class EditCollectionActivity_MembersInjector {
  public static void injectResources(EditCollectionActivity instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectRatTracker(EditCollectionActivity instance, unnamed.RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectCollectionApi(EditCollectionActivity instance, com.valvilio.room.services.api.CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectImageApi(EditCollectionActivity instance, com.valvilio.room.services.api.ImageApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void injectUserApi(EditCollectionActivity instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectPicasso(EditCollectionActivity instance, com.squareup.picasso.Picasso picasso) {
    instance.picasso = picasso;
  }
}
