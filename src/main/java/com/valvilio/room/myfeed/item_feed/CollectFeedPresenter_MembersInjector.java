package com.valvilio.room.myfeed.item_feed;

import android.content.SharedPreferences;

import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;
import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.user.UserRepository;

/**
 * Each method writes one dependency directly into a presenter field, so those fields cannot be
 * private, and renaming a field means changing the matching method here.
 */
public final class CollectFeedPresenter_MembersInjector {
  /**
   * Nothing is checked for null; whatever is passed replaces the current field value.
   */
  public static void injectSharedPreferences(CollectFeedPresenter instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Method and field names differ here: performanceWrapper lands in firebasePerformanceWrapper,
   * and in injectRepository repository lands in collectFeedRepository.
   */
  public static void injectPerformanceWrapper(CollectFeedPresenter instance,
      FirebasePerformanceWrapper performanceWrapper) {
    instance.firebasePerformanceWrapper = performanceWrapper;
  }

  public static void injectResource(CollectFeedPresenter instance, AndroidResource resource) {
    instance.androidResource = resource;
  }

  public static void injectPreferenceRepository(CollectFeedPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectNavigationHelper(CollectFeedPresenter instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectRepository(CollectFeedPresenter instance,
      CollectFeedRepository repository) {
    instance.collectFeedRepository = repository;
  }

  public static void injectRatTracker(CollectFeedPresenter instance,
      RoomRatTracker ratTracker) {
    instance.roomRatTracker = ratTracker;
  }

  public static void injectSdkManager(CollectFeedPresenter instance,
      RakutenSDKManager sdkManager) {
    instance.rakutenSDKManager = sdkManager;
  }

  public static void injectSsoManager(CollectFeedPresenter instance,
      SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectSessionService(CollectFeedPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectUserRepository(CollectFeedPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
