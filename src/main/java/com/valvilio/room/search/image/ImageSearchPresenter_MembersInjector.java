/*
 * Static setters that each write one of the image search presenter's dependencies straight into
 * its field. None checks for null, and each touches a separate field, so their order does not
 * matter; every one must run before the presenter uses the matching field.
 */
package com.valvilio.room.search.image;

public final class ImageSearchPresenter_MembersInjector {
  /**
   * Assigns the reference as given; a null argument leaves the field null, and a second call
   * replaces the earlier value.
   */
  public static void injectImageProcessingRepository(ImageSearchPresenter instance, com.valvilio.room.common.image.ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectCollectImageSearchRepository(ImageSearchPresenter instance, com.valvilio.room.common.imagesearch.collect.CollectImageSearchRepository collectImageSearchRepository) {
    instance.collectImageSearchRepository = collectImageSearchRepository;
  }

  public static void injectCollectApi(ImageSearchPresenter instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectRoomRatTracker(ImageSearchPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionService(ImageSearchPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectBuildConfigurationManager(ImageSearchPresenter instance, com.valvilio.room.utils.conf.BuildConfigurationManager buildConfigurationManager) {
    instance.buildConfigurationManager = buildConfigurationManager;
  }

  public static void injectSharedPreferenceRepository(ImageSearchPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }
}
