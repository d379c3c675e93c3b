/*
 * Fills six fields of an existing CollectionPresenter, one static method per dependency:
 * Resources, a session manager stored as authManager, a like API, an Observable of AppUser, a
 * reward manager and a performance wrapper. Each method only assigns its argument, so a field
 * keeps its earlier value until its method runs.
 */
package com.valvilio.room.common.collection;

public final class CollectionPresenter_MembersInjector {
  public static void injectResources(CollectionPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectAuthManager(CollectionPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLikeApi(CollectionPresenter instance, com.valvilio.room.services.api.LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectAppUser(CollectionPresenter instance, io.reactivex.Observable<unnamed.AppUser> appUser) {
    instance.appUser = appUser;
  }

  public static void injectRoomRewardManager(CollectionPresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectFirebasePerformanceWrapper(CollectionPresenter instance, com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper firebasePerformanceWrapper) {
    instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
  }
}
