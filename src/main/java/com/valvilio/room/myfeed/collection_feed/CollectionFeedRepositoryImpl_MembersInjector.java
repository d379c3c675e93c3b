/*
 * Six static setters that store user and collection APIs, a session service, a cache, an SSO
 * manager and an SDK manager in CollectionFeedRepositoryImpl's fields. None checks its argument,
 * and each field stays empty until its setter has run.
 */
package com.valvilio.room.myfeed.collection_feed;

public final class CollectionFeedRepositoryImpl_MembersInjector {
  public static void injectUserApi(CollectionFeedRepositoryImpl instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectCollectionApi(CollectionFeedRepositoryImpl instance, com.valvilio.room.services.api.CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectSessionService(CollectionFeedRepositoryImpl instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  /**
   * This repository takes a SyncCache of Object, unlike MainFeedPresenter, which is given an
   * AsyncCache.
   */
  public static void injectCache(CollectionFeedRepositoryImpl instance, com.valvilio.room.services.data.cache.SyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectSsoManager(CollectionFeedRepositoryImpl instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectRakutenSDKManager(CollectionFeedRepositoryImpl instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }
}
