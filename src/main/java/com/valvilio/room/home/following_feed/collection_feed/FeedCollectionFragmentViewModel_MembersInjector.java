package com.valvilio.room.home.following_feed.collection_feed;

/**
 * Static setters for the fields FeedCollectionFragmentViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FeedCollectionFragmentViewModel_MembersInjector {
  public static void injectCollectionFeedRepository(FeedCollectionFragmentViewModel instance, unnamed.UserCollectionDataSource collectionFeedRepository) {
    instance.collectionFeedRepository = collectionFeedRepository;
  }

  public static void injectCollectionRepository(FeedCollectionFragmentViewModel instance, com.valvilio.room.collection.CollectionRepository collectionRepository) {
    instance.collectionRepository = collectionRepository;
  }

  public static void injectPitariManager(FeedCollectionFragmentViewModel instance, unnamed.ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }

  public static void injectLikeApi(FeedCollectionFragmentViewModel instance, com.valvilio.room.services.api.LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectAuthManager(FeedCollectionFragmentViewModel instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectRoomRatTracker(FeedCollectionFragmentViewModel instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectFirebasePerformanceWrapper(FeedCollectionFragmentViewModel instance, com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper firebasePerformanceWrapper) {
    instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
  }
}
