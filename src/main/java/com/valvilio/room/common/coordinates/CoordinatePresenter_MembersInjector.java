/*
 * Injects four dependencies into a CoordinatePresenter: a coordinate API stored under the field
 * name repository, a reward manager, a greenrobot EventBus and a session manager stored as
 * authManager. Each method is a bare field assignment without checks.
 */
package com.valvilio.room.common.coordinates;

public final class CoordinatePresenter_MembersInjector {
  public static void injectRepository(CoordinatePresenter instance, unnamed.CoordinateApi repository) {
    instance.repository = repository;
  }

  public static void injectRoomRewardManager(CoordinatePresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectEventBus(CoordinatePresenter instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAuthManager(CoordinatePresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }
}
