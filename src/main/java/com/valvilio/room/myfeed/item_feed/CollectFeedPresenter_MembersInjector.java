/*
 * Puts the collect feed presenter's dependencies into it, one static method per field. These cover
 * the feed and user repositories, session and SSO services, the tracker, preferences, performance
 * wrapper, SDK manager and navigation helper. Each method assigns its argument directly to a
 * package-visible field of the given instance, with no null check, so passing null leaves that
 * field null. The methods don't depend on one another, so call order doesn't matter, but a field
 * stays unset until its own method runs.
 */
package com.valvilio.room.myfeed.item_feed;

public final class CollectFeedPresenter_MembersInjector {
  public static void injectCollectFeedRepository(CollectFeedPresenter instance, com.valvilio.room.myfeed.item_feed.CollectFeedRepository collectFeedRepository) {
    instance.collectFeedRepository = collectFeedRepository;
  }

  public static void injectAndroidResource(CollectFeedPresenter instance, com.valvilio.room.common.mvp.core.AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectUserRepository(CollectFeedPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSessionService(CollectFeedPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectRoomRatTracker(CollectFeedPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  /**
   * The preference repository and the raw android SharedPreferences are injected separately, so
   * the presenter holds both and each needs its own call.
   */
  public static void injectSharedPreferenceRepository(CollectFeedPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectSharedPreferences(CollectFeedPresenter instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFirebasePerformanceWrapper(CollectFeedPresenter instance, com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper firebasePerformanceWrapper) {
    instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
  }

  public static void injectRakutenSDKManager(CollectFeedPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectNavigationHelper(CollectFeedPresenter instance, com.valvilio.room.common.navigation.NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectSsoManager(CollectFeedPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }
}
