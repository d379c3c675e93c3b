/*
 * Puts the room presenter's dependencies into it. These are an application Context, Resources, the
 * coordinate, room and user repositories, a tracker, and the SDK and SSO managers. Each static
 * method assigns its argument directly to a package-visible field of the given instance, with no
 * check. The methods don't depend on one another, so any order works, and an uninjected field
 * stays null.
 */
package com.valvilio.room.myroom;

public final class MyRoomPresenter_MembersInjector {
  public static void injectAppContext(MyRoomPresenter instance, android.content.Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectResources(MyRoomPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectCoordinateRepository(MyRoomPresenter instance, com.valvilio.room.coordinate.CoordinateRepository coordinateRepository) {
    instance.coordinateRepository = coordinateRepository;
  }

  public static void injectRepository(MyRoomPresenter instance, com.valvilio.room.myroom.MyRoomRepository repository) {
    instance.repository = repository;
  }

  public static void injectRoomRatTracker(MyRoomPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectRakutenSDKManager(MyRoomPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectSsoManager(MyRoomPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectUserRepository(MyRoomPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
