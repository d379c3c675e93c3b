package com.valvilio.room.common.profile;

import android.content.res.Resources;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.AuthApi;
import com.valvilio.room.services.api.ImageApi;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.api.ValidationApi;
import com.valvilio.room.services.push.appboy.AppboyService;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SessionService;

import org.greenrobot.eventbus.EventBus;

/**
 * Static setters for the presenter's fields. Several parameter names differ from the setter names:
 * imageRepository, ratTracker and sdkManager. The field names follow the parameters, so renaming a
 * field means updating its setter. Each setter is a plain assignment with no null check.
 */
public final class EditProfileFragmentPresenter_MembersInjector {
  public static void setResources(EditProfileFragmentPresenter instance,
      Resources resources) {
    instance.resources = resources;
  }

  public static void setImageProcessingRepository(EditProfileFragmentPresenter instance,
      ImageProcessingRepository imageRepository) {
    instance.imageRepository = imageRepository;
  }

  public static void setRoomRatTracker(EditProfileFragmentPresenter instance,
      RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void setAuthApi(EditProfileFragmentPresenter instance, AuthApi authApi) {
    instance.authApi = authApi;
  }

  public static void setImageApi(EditProfileFragmentPresenter instance, ImageApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void setInterestApi(EditProfileFragmentPresenter instance,
      InterestApi interestApi) {
    instance.interestApi = interestApi;
  }

  public static void setUserApi(EditProfileFragmentPresenter instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void setValidationApi(EditProfileFragmentPresenter instance,
      ValidationApi validationApi) {
    instance.validationApi = validationApi;
  }

  public static void setAppboyService(EditProfileFragmentPresenter instance,
      AppboyService appboyService) {
    instance.appboyService = appboyService;
  }

  public static void setRakutenSDKManager(EditProfileFragmentPresenter instance,
      RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void setSessionService(EditProfileFragmentPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void setEventBus(EditProfileFragmentPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
