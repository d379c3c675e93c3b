/*
 * Static setters that each assign one dependency to a package-visible field of an
 * EditProfileFragmentPresenter: session and SDK managers, an EventBus, a push service, image
 * processing, a RAT tracker, resources, and API interfaces for users, images, validation,
 * interests and auth. Each is a plain reference assignment with no null check, so a field holds
 * null until its setter runs. Because none of them reads another field, the setters can be called
 * in any order.
 */
package com.valvilio.room.common.profile;

public final class EditProfileFragmentPresenter_MembersInjector {
  public static void injectSessionService(EditProfileFragmentPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectEventBus(EditProfileFragmentPresenter instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppboyService(EditProfileFragmentPresenter instance, com.valvilio.room.services.push.appboy.AppboyService appboyService) {
    instance.appboyService = appboyService;
  }

  public static void injectUserApi(EditProfileFragmentPresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  /**
   * The field is named sdkManager, and its type is the SSO SDK manager from the sso package.
   */
  public static void injectSdkManager(EditProfileFragmentPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectImageApi(EditProfileFragmentPresenter instance, com.valvilio.room.services.api.ImageApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void injectValidationApi(EditProfileFragmentPresenter instance, com.valvilio.room.services.api.ValidationApi validationApi) {
    instance.validationApi = validationApi;
  }

  /**
   * imageRepository receives an ImageProcessingRepository, kept separate from the imageApi field.
   */
  public static void injectImageRepository(EditProfileFragmentPresenter instance, com.valvilio.room.common.image.ImageProcessingRepository imageRepository) {
    instance.imageRepository = imageRepository;
  }

  public static void injectRatTracker(EditProfileFragmentPresenter instance, unnamed.RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectResources(EditProfileFragmentPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectInterestApi(EditProfileFragmentPresenter instance, com.valvilio.room.services.api.InterestApi interestApi) {
    instance.interestApi = interestApi;
  }

  public static void injectAuthApi(EditProfileFragmentPresenter instance, com.valvilio.room.services.api.AuthApi authApi) {
    instance.authApi = authApi;
  }
}
