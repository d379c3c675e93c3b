package unnamed;

/**
 * Static setters for the fields CollectionFeedRepositoryImpl has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectionFeedRepositoryImpl_MembersInjector {
  public static void injectUserApi(CollectionFeedRepositoryImpl instance, unnamed.UserApi2 userApi) {
    instance.userApi = userApi;
  }

  public static void injectCollectionApi(CollectionFeedRepositoryImpl instance, unnamed.CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectAuthManager(CollectionFeedRepositoryImpl instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectCache(CollectionFeedRepositoryImpl instance, com.valvilio.room.services.data.cache.SyncCache<Object> cache) {
    instance.cache = cache;
  }
}
