/*
 * Assigns dependencies into an already constructed CollectPresenter, one static method per field,
 * each writing its argument straight into the field with no check. The fields must be reachable
 * from this class within the same package. Each field keeps its earlier value until its matching
 * method runs.
 */
package com.valvilio.room.common.collect;

public final class CollectPresenter_MembersInjector {
  /**
   * Null is accepted and stored unchanged, here and in every method below.
   */
  public static void injectRoomRatTracker(CollectPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectCollectRepository(CollectPresenter instance, com.valvilio.room.collect.CollectRepository collectRepository) {
    instance.collectRepository = collectRepository;
  }

  /**
   * An RxJava Observable stream of AppUser is stored, not a single user, so readers subscribe to
   * it.
   */
  public static void injectAppUser(CollectPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.AppUser> appUser) {
    instance.appUser = appUser;
  }

  public static void injectFirebasePerformanceWrapper(CollectPresenter instance, com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper firebasePerformanceWrapper) {
    instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
  }

  public static void injectCache(CollectPresenter instance, com.valvilio.room.services.data.cache.AsyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectSsoManager(CollectPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectCollectPinApi(CollectPresenter instance, unnamed.CollectPinApi collectPinApi) {
    instance.collectPinApi = collectPinApi;
  }
}
