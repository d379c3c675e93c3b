/*
 * Static setters that each write one collaborator into a field of a CreateCollectPresenter, so
 * those fields must be visible in this package. None checks for null or for an earlier value. They
 * are independent, so they may run in any order, and a repeated call keeps its last argument.
 */
package com.valvilio.room.collect.create;

public final class CreateCollectPresenter_MembersInjector {
  public static void injectRepository(CreateCollectPresenter instance, unnamed.CollectRepository4 repository) {
    instance.repository = repository;
  }

  public static void injectRatTracker(CreateCollectPresenter instance, unnamed.RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  /**
   * The ImageProcessingRepository argument goes into the field named trackingHelper.
   */
  public static void injectTrackingHelper(CreateCollectPresenter instance, com.valvilio.room.common.image.ImageProcessingRepository trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectUserRepository(CreateCollectPresenter instance, unnamed.UserRelationRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectBrazeService(CreateCollectPresenter instance, unnamed.BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectAppContext(CreateCollectPresenter instance, android.content.Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectAdjustTracker(CreateCollectPresenter instance, unnamed.AdjustEventTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }
}
