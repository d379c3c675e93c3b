/*
 * Static setters that fill the presenter's dependencies: an SDK manager, an SSOManager,
 * coordinate, user and config repositories, Resources, a Session Observable, a RoomRatTracker and
 * an EventBus. Each writes straight to one field, so those fields cannot be private, and a later
 * call replaces the earlier value or, with null, clears it. No call depends on another, so their
 * order does not matter.
 */
package com.valvilio.room.coordinate.detail.fragment;

public final class CoordinateFragmentPresenter_MembersInjector {
  public static void injectRakutenSDKManager(CoordinateFragmentPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectRepository(CoordinateFragmentPresenter instance, com.valvilio.room.coordinate.CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectUserRepository(CoordinateFragmentPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectResources(CoordinateFragmentPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  /**
   * Stores the Observable itself, not a Session value.
   */
  public static void injectSession(CoordinateFragmentPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> session) {
    instance.session = session;
  }

  public static void injectRoomRatTracker(CoordinateFragmentPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectEventBus(CoordinateFragmentPresenter instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSsoManager(CoordinateFragmentPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectConfigRepository(CoordinateFragmentPresenter instance, com.valvilio.room.utils.conf.ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}
