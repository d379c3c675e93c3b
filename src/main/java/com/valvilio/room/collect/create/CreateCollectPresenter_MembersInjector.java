package com.valvilio.room.collect.create;

import android.content.Context;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.push.appboy.AppboyService;
import com.valvilio.room.user.UserRepository;

/**
 * Static setters that assign presenter fields directly. Fields must stay non-private, and nothing
 * here checks for null or for a second call.
 */
public final class CreateCollectPresenter_MembersInjector {
  public static void injectContext(CreateCollectPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectRepository(CreateCollectPresenter instance,
      CreateCollectRepository repository) {
    instance.repository = repository;
  }

  public static void injectErrorHandler(CreateCollectPresenter instance,
      ServerErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectImageProcessing(CreateCollectPresenter instance,
      ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectRatTracker(CreateCollectPresenter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  /**
   * The parameter name differs from the field it fills, appboyService.
   */
  public static void injectAppboy(CreateCollectPresenter instance, AppboyService appboy) {
    instance.appboyService = appboy;
  }

  public static void injectUserRepository(CreateCollectPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
