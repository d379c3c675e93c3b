/*
 * Static helpers that fill CollectionDetailPresenter's injected fields one at a time: application
 * context, collection repository, resource provider, tracker, session service, reward manager and
 * session manager. Each helper assigns directly, with no null check.
 */
package com.valvilio.room.collection.detail;

public final class CollectionDetailPresenter_MembersInjector {
  public static void injectApplicationContext(CollectionDetailPresenter instance, android.content.Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  /**
   * The repository is injected through the CollectionRepository interface, so any implementation,
   * such as CollectionRepositoryImpl, can be supplied.
   */
  public static void injectCollectionRepository(CollectionDetailPresenter instance, com.valvilio.room.collection.CollectionRepository collectionRepository) {
    instance.collectionRepository = collectionRepository;
  }

  public static void injectAndroidResource(CollectionDetailPresenter instance, unnamed.ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectRoomRatTracker(CollectionDetailPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionService(CollectionDetailPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectRoomRewardManager(CollectionDetailPresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  /**
   * The unnamed.SessionManager argument is stored in the field named authManager.
   */
  public static void injectAuthManager(CollectionDetailPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }
}
