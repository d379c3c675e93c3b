/*
 * Fifteen static setters, each storing one dependency in a field of MainFeedPresenter:
 * repositories, network APIs, tracking, event bus, cache, session and preference sources, and
 * configuration. None checks its argument, so a null is stored as given, and each field stays
 * empty until its own setter has run.
 */
package com.valvilio.room.myfeed;

public final class MainFeedPresenter_MembersInjector {
  public static void injectMainFeedRepository(MainFeedPresenter instance, com.valvilio.room.myfeed.MainFeedRepository mainFeedRepository) {
    instance.mainFeedRepository = mainFeedRepository;
  }

  public static void injectCollectApi(MainFeedPresenter instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectLikeApi(MainFeedPresenter instance, com.valvilio.room.services.api.LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectAndroidResource(MainFeedPresenter instance, com.valvilio.room.common.mvp.core.AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  /**
   * Stores the reference it is given, so the presenter holds this context for as long as the
   * presenter itself is held.
   */
  public static void injectContext(MainFeedPresenter instance, android.content.Context context) {
    instance.context = context;
  }

  public static void injectRoomRatTracker(MainFeedPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectUserRepository(MainFeedPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectEventBus(MainFeedPresenter instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The presenter's cache is an AsyncCache of Object, while the collection feed repository
   * receives a SyncCache of Object.
   */
  public static void injectCache(MainFeedPresenter instance, com.valvilio.room.services.data.cache.AsyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectSessionService(MainFeedPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectFirebasePerformanceWrapper(MainFeedPresenter instance, com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper firebasePerformanceWrapper) {
    instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
  }

  /**
   * Two preference sources are injected separately, this repository wrapper and a raw
   * SharedPreferences below, and each has to be set on its own.
   */
  public static void injectSharedPreferenceRepository(MainFeedPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectSharedPreferences(MainFeedPresenter instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Fills the field named sdkManager, the name the presenter uses for this manager type.
   */
  public static void injectSdkManager(MainFeedPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectConfigRepository(MainFeedPresenter instance, com.valvilio.room.utils.conf.ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}
