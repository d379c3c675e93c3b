package com.valvilio.room.common.navigation;

import android.content.SharedPreferences;
import android.content.res.Resources;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppUser;
import unnamed.AuthResult;
import unnamed.BrazeService;
import unnamed.ConfigRepository;
import unnamed.CoordinateApi;
import unnamed.ItemApi;
import unnamed.NotificationRepository;
import unnamed.RewardManager;
import unnamed.RoomRatTracker;
import unnamed.SessionManager;
import unnamed.StaticJsonAPI;
import unnamed.UserRepository;

/**
 * Static setters for the fields the presenter injects in closeDrawer. Each call overwrites any
 * earlier value, null included.
 */
public final class NavigationPresenter_MembersInjector {
  public static void injectEventBus(NavigationPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRemoteConfigRepository(NavigationPresenter instance,
      ConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }

  public static void injectUserRepository(NavigationPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectNotificationsRepository(NavigationPresenter instance,
      NotificationRepository notificationsRepository) {
    instance.notificationsRepository = notificationsRepository;
  }

  public static void injectItemApi(NavigationPresenter instance, ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void injectStaticJsonAPI(NavigationPresenter instance,
      StaticJsonAPI staticJsonAPI) {
    instance.staticJsonAPI = staticJsonAPI;
  }

  public static void injectCoordinateApi(NavigationPresenter instance,
      CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectSession(NavigationPresenter instance, Observable<AuthResult> session) {
    instance.session = session;
  }

  public static void injectAppUserStream(NavigationPresenter instance,
      Observable<AppUser> appUserStream) {
    instance.appUserStream = appUserStream;
  }

  public static void injectPreferences(NavigationPresenter instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthManager(NavigationPresenter instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBrazeService(NavigationPresenter instance, BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectRoomRatTracker(NavigationPresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSharedPreferenceRepository(NavigationPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectResources(NavigationPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectNavigationHelper(NavigationPresenter instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectRewardManager(NavigationPresenter instance,
      RewardManager rewardManager) {
    instance.rewardManager = rewardManager;
  }
}
