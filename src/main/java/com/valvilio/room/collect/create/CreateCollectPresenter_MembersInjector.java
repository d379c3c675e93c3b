package com.valvilio.room.collect.create;

import android.content.Context;

import com.valvilio.room.common.image.ImageProcessingRepository;

import unnamed.AdjustEventTracker;
import unnamed.BrazeService;
import unnamed.CollectErrorHandler;
import unnamed.CollectRepository4;
import unnamed.RoomRatTracker;
import unnamed.UserRelationRepository;

/**
 * Static setters that assign presenter fields directly. Fields must stay non-private, and nothing
 * here checks for null or for a second call.
 */
public final class CreateCollectPresenter_MembersInjector {
  public static void injectRepository(CreateCollectPresenter instance,
      CollectRepository4 repository) {
    instance.repository = repository;
  }

  public static void injectRatTracker(CreateCollectPresenter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectTrackingHelper(CreateCollectPresenter instance,
      ImageProcessingRepository trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectUserRepository(CreateCollectPresenter instance,
      UserRelationRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectBrazeService(CreateCollectPresenter instance,
      BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectErrorHandler(CreateCollectPresenter instance,
      CollectErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectAppContext(CreateCollectPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectAdjustTracker(CreateCollectPresenter instance,
      AdjustEventTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }
}
