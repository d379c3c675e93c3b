package com.valvilio.room.myroom;

import android.content.Context;
import android.content.res.Resources;

import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.user.UserRepository;

/**
 * Each method assigns one dependency directly to a presenter field, replacing any existing value;
 * null is not checked.
 */
public final class MyRoomPresenter_MembersInjector {
  public static void injectAppContext(MyRoomPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectResources(MyRoomPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectCoordinateRepository(MyRoomPresenter instance,
      CoordinateRepository coordinateRepository) {
    instance.coordinateRepository = coordinateRepository;
  }

  /**
   * The repository argument fills the field named repository, which is separate from
   * coordinateRepository and userRepository.
   */
  public static void injectRepository(MyRoomPresenter instance,
      MyRoomRepository repository) {
    instance.repository = repository;
  }

  public static void injectRatTracker(MyRoomPresenter instance, RoomRatTracker ratTracker) {
    instance.roomRatTracker = ratTracker;
  }

  public static void injectSdkManager(MyRoomPresenter instance,
      RakutenSDKManager sdkManager) {
    instance.rakutenSDKManager = sdkManager;
  }

  public static void injectSsoManager(MyRoomPresenter instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectUserRepository(MyRoomPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
