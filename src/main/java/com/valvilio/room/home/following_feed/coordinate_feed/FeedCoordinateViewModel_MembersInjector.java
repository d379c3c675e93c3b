package com.valvilio.room.home.following_feed.coordinate_feed;

/**
 * Static setters for the fields FeedCoordinateViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FeedCoordinateViewModel_MembersInjector {
  public static void injectAuthManager(FeedCoordinateViewModel instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectCoordinateFeedRepository(FeedCoordinateViewModel instance, unnamed.PagedApiSource coordinateFeedRepository) {
    instance.coordinateFeedRepository = coordinateFeedRepository;
  }

  public static void injectAppUserObservable(FeedCoordinateViewModel instance, io.reactivex.Observable<unnamed.AppUser> appUserObservable) {
    instance.appUserObservable = appUserObservable;
  }

  public static void injectRoomRewardManager(FeedCoordinateViewModel instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectEventBus(FeedCoordinateViewModel instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPitariManager(FeedCoordinateViewModel instance, unnamed.ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }

  public static void injectRoomRatTracker(FeedCoordinateViewModel instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
