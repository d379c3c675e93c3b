/*
 * Static setters for every field that CollectCompletePresenter has injected. There is one tracker,
 * one user API, five SNS share services, the collection API, and the Android resources. Each
 * method assigns one field, so their order does not matter, and a repeated call replaces the
 * value. All five share-service fields have the same SnsShareService type, so only the method
 * called decides which field a service lands in.
 */
package com.valvilio.room.collect.complete;

public final class CollectCompletePresenter_MembersInjector {
  public static void injectRoomRatTracker(CollectCompletePresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectUserApi(CollectCompletePresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  /**
   * Mixing up the arguments of the five share-service setters still compiles, because all of them
   * take the same type.
   */
  public static void injectTwitterShareService(CollectCompletePresenter instance, com.valvilio.room.services.social.SnsShareService twitterShareService) {
    instance.twitterShareService = twitterShareService;
  }

  public static void injectInstagramShareService(CollectCompletePresenter instance, com.valvilio.room.services.social.SnsShareService instagramShareService) {
    instance.instagramShareService = instagramShareService;
  }

  public static void injectLineShareService(CollectCompletePresenter instance, com.valvilio.room.services.social.SnsShareService lineShareService) {
    instance.lineShareService = lineShareService;
  }

  public static void injectFacebookShareService(CollectCompletePresenter instance, com.valvilio.room.services.social.SnsShareService facebookShareService) {
    instance.facebookShareService = facebookShareService;
  }

  public static void injectViberShareService(CollectCompletePresenter instance, com.valvilio.room.services.social.SnsShareService viberShareService) {
    instance.viberShareService = viberShareService;
  }

  public static void injectCollectionApi(CollectCompletePresenter instance, com.valvilio.room.services.api.CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  /**
   * The Resources object given here is the one the presenter uses for any resource lookups it
   * makes.
   */
  public static void injectResources(CollectCompletePresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }
}
