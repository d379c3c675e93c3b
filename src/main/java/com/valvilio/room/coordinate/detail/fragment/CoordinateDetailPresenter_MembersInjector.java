package com.valvilio.room.coordinate.detail.fragment;

/**
 * Static setters for the fields CoordinateDetailPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateDetailPresenter_MembersInjector {
  public static void injectRepository(CoordinateDetailPresenter instance, com.valvilio.room.coordinate.CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectUserRepository(CoordinateDetailPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectResources(CoordinateDetailPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectSession(CoordinateDetailPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> session) {
    instance.session = session;
  }

  public static void injectRoomRatTracker(CoordinateDetailPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectEventBus(CoordinateDetailPresenter instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAuthManager(CoordinateDetailPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectRemoteConfigRepository(CoordinateDetailPresenter instance, unnamed.ConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }

  public static void injectBrazeService(CoordinateDetailPresenter instance, unnamed.BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectRoomRewardManager(CoordinateDetailPresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }
}
