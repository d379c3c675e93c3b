package com.valvilio.room.search.image;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchRepository;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.utils.conf.BuildConfigurationManager;

/**
 * Field injection for the presenter. Each method assigns one dependency directly, with no null
 * check, so the target fields must stay non-private and non-final. Any dependency that is never
 * injected stays null in the presenter.
 */
public final class ImageSearchPresenter_MembersInjector {
  public static void injectImageProcessingRepository(
      ImageSearchPresenter instance,
      ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectCollectRepository(ImageSearchPresenter instance,
      CollectImageSearchRepository collectRepository) {
    instance.collectRepository = collectRepository;
  }

  public static void injectPreferenceRepository(ImageSearchPresenter instance,
      SharedPreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }

  public static void injectRatTracker(ImageSearchPresenter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectCollectApi(ImageSearchPresenter instance, CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectSessionService(ImageSearchPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectBuildConfig(ImageSearchPresenter instance,
      BuildConfigurationManager buildConfig) {
    instance.buildConfig = buildConfig;
  }
}
