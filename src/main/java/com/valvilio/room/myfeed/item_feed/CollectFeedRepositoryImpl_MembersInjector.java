/*
 * Puts the collect feed repository's dependencies into it. These are a cache, the collect, user
 * and suggest APIs, the user repository, and the session, SSO and SDK managers. Each static method
 * writes its argument directly into a package-visible field of the passed instance, with no check.
 * The methods are independent, so order doesn't matter, and any field whose method isn't called
 * stays null.
 */
package com.valvilio.room.myfeed.item_feed;

public final class CollectFeedRepositoryImpl_MembersInjector {
  /**
   * The cache is typed SyncCache<Object>, so anything read from it must be cast by the repository.
   */
  public static void injectCache(CollectFeedRepositoryImpl instance, com.valvilio.room.services.data.cache.SyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectCollectApi(CollectFeedRepositoryImpl instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectUserApi(CollectFeedRepositoryImpl instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSuggestApi(CollectFeedRepositoryImpl instance, com.valvilio.room.services.api.SuggestApi suggestApi) {
    instance.suggestApi = suggestApi;
  }

  public static void injectUserRepository(CollectFeedRepositoryImpl instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSessionService(CollectFeedRepositoryImpl instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectSsoManager(CollectFeedRepositoryImpl instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectRakutenSDKManager(CollectFeedRepositoryImpl instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }
}
