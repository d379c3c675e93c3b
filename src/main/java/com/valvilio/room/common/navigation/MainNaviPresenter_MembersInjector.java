/*
 * Static setters that each copy one dependency into a package-visible field of a
 * MainNaviPresenter: preferences, resources, the RAT tracker, several API interfaces, SSO
 * managers, the user repository, a session stream and an EventBus. Each write is a plain reference
 * assignment with no null check, so a field stays unset until its setter runs. None of the setters
 * reads another field, so they can run in any order.
 */
package com.valvilio.room.common.navigation;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.api.ItemApi;
import com.valvilio.room.services.api.NewsApi;
import com.valvilio.room.services.api.StaticJsonApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.Session;
import com.valvilio.room.user.UserRepository;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public final class MainNaviPresenter_MembersInjector {
  /**
   * Writes the field named preferences, so the parameter name and the field name differ here.
   */
  public static void setSharedPreferences(MainNaviPresenter instance,
      SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }

  public static void setResources(MainNaviPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void setSharedPreferenceRepository(MainNaviPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void setNavigationHelper(MainNaviPresenter instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void setRoomRatTracker(MainNaviPresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void setCoordinateApi(MainNaviPresenter instance, CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void setItemApi(MainNaviPresenter instance, ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void setNewsApi(MainNaviPresenter instance, NewsApi newsApi) {
    instance.newsApi = newsApi;
  }

  public static void setStaticJsonApi(MainNaviPresenter instance,
      StaticJsonApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }

  public static void setUserApi(MainNaviPresenter instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void setRakutenSDKManager(MainNaviPresenter instance,
      RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void setSsoManager(MainNaviPresenter instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  /**
   * userApi and userRepository are stored as separate fields, and nothing here links them.
   */
  public static void setUserRepository(MainNaviPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * The session field holds the Observable itself, not a Session value, and no subscription
   * happens here, so nothing is read from the stream until other code subscribes.
   */
  public static void setSessionObservable(MainNaviPresenter instance,
      Observable<Session> sessionObservable) {
    instance.session = sessionObservable;
  }

  /**
   * EventBus is the greenrobot bus; only the reference is stored, and nothing is registered on it
   * here.
   */
  public static void setEventBus(MainNaviPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
