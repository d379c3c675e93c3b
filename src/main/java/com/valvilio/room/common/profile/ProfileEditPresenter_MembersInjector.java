package com.valvilio.room.common.profile;

/**
 * Static setters for the members ProfileEditPresenter has injected; its constructor runs the graph's
 * inject before it reads resources. context is not among them: it comes from the view.
 */
public final class ProfileEditPresenter_MembersInjector {
  public static void injectSessionManager(ProfileEditPresenter instance, unnamed.SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectInterestApi(ProfileEditPresenter instance, com.valvilio.room.services.api.InterestApi interestApi) {
    instance.interestApi = interestApi;
  }

  public static void injectRInfoApi(ProfileEditPresenter instance, unnamed.RoomAuthApi rInfoApi) {
    instance.rInfoApi = rInfoApi;
  }

  public static void injectUsernameApi(ProfileEditPresenter instance, com.valvilio.room.services.api.ValidationApi usernameApi) {
    instance.usernameApi = usernameApi;
  }

  public static void injectImageUploadApi(ProfileEditPresenter instance, unnamed.PictureApi imageUploadApi) {
    instance.imageUploadApi = imageUploadApi;
  }

  public static void injectProfileApi(ProfileEditPresenter instance, com.valvilio.room.services.api.UserApi profileApi) {
    instance.profileApi = profileApi;
  }

  public static void injectSessionTracker(ProfileEditPresenter instance, unnamed.RewardManager sessionTracker) {
    instance.sessionTracker = sessionTracker;
  }

  public static void injectProfileTracker(ProfileEditPresenter instance, unnamed.RoomRatTracker profileTracker) {
    instance.profileTracker = profileTracker;
  }

  public static void injectUserSessionHelper(ProfileEditPresenter instance, unnamed.AdjustEventTracker userSessionHelper) {
    instance.userSessionHelper = userSessionHelper;
  }

  public static void injectAnalyticsTracker(ProfileEditPresenter instance, unnamed.BrazeService analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectImageLoader(ProfileEditPresenter instance, com.valvilio.room.common.image.ImageProcessingRepository imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectCacheClearer(ProfileEditPresenter instance, unnamed.AppCleanupManager cacheClearer) {
    instance.cacheClearer = cacheClearer;
  }

  public static void injectEventBus(ProfileEditPresenter instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectResources(ProfileEditPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }
}
