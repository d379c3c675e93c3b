package unnamed;

/**
 * Static setters for the fields FollowingFeedViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FollowingFeedViewModel_MembersInjector {
  public static void injectLikeApi(FollowingFeedViewModel instance, com.valvilio.room.services.api.LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectCoordinateApi(FollowingFeedViewModel instance, unnamed.CoordinateApi2 coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectGetCollect(FollowingFeedViewModel instance, unnamed.UserRelationRepository getCollect) {
    instance.getCollect = getCollect;
  }

  public static void injectRoomRatTracker(FollowingFeedViewModel instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectRoomRewardManager(FollowingFeedViewModel instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectCollectApi(FollowingFeedViewModel instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectResourceProvider(FollowingFeedViewModel instance, unnamed.ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectContext(FollowingFeedViewModel instance, android.content.Context context) {
    instance.context = context;
  }

  public static void injectCategoriesAssetsCache(FollowingFeedViewModel instance, com.valvilio.room.services.data.cache.AsyncCache<Object> categoriesAssetsCache) {
    instance.categoriesAssetsCache = categoriesAssetsCache;
  }

  public static void injectGlideWrapper(FollowingFeedViewModel instance, unnamed.SessionManager2 glideWrapper) {
    instance.glideWrapper = glideWrapper;
  }

  public static void injectPreferencesHelper(FollowingFeedViewModel instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectSharedPreferences(FollowingFeedViewModel instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApp(FollowingFeedViewModel instance, unnamed.BrazeService app) {
    instance.app = app;
  }

  public static void injectAuthManager(FollowingFeedViewModel instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectConfigRepository(FollowingFeedViewModel instance, unnamed.ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}
