package com.valvilio.room.myfeed.item_feed;

import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.SuggestApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.data.cache.SyncCache;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.user.UserRepository;

/**
 * Assigns each dependency directly to a repository field, so those fields must stay visible to
 * this class; any call overwrites the earlier value, null included.
 */
public final class CollectFeedRepositoryImpl_MembersInjector {
  public static void injectCollectApi(CollectFeedRepositoryImpl instance,
      CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectSuggestApi(CollectFeedRepositoryImpl instance,
      SuggestApi suggestApi) {
    instance.suggestApi = suggestApi;
  }

  public static void injectUserApi(CollectFeedRepositoryImpl instance,
      UserApi userApi) {
    instance.userApi = userApi;
  }

  /**
   * The field this fills must be typed SyncCache<Object> exactly, because generic types do not
   * widen on assignment.
   */
  public static void injectCache(CollectFeedRepositoryImpl instance,
      SyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectSdkManager(CollectFeedRepositoryImpl instance,
      RakutenSDKManager sdkManager) {
    instance.rakutenSDKManager = sdkManager;
  }

  public static void injectSsoManager(CollectFeedRepositoryImpl instance,
      SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectSessionService(CollectFeedRepositoryImpl instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectUserRepository(CollectFeedRepositoryImpl instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
