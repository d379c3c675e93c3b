/*
 * Assigns each injected dependency of a WebViewPresenter through its own static setter, one field
 * per method; the setters touch distinct fields, so they can run in any order, and a repeated call
 * simply replaces the stored value. Because each setter writes the field directly from this class,
 * those WebViewPresenter fields must stay visible to the package.
 */
package com.valvilio.room.common.web;

public final class WebViewPresenter_MembersInjector {
  /**
   * Field names follow the setter names, not the types: authManager receives a SessionManager,
   * configurationManager a GatewayUrlResolver and sessionHelper a SharedPreferenceRepository.
   */
  public static void injectAuthManager(WebViewPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectItemApi(WebViewPresenter instance, unnamed.ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void injectResources(WebViewPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectCookieManager(WebViewPresenter instance, android.webkit.CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }

  public static void injectConfigurationManager(WebViewPresenter instance, unnamed.GatewayUrlResolver configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectNavigationHelper(WebViewPresenter instance, com.valvilio.room.common.navigation.NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectAdvertisingInfoManager(WebViewPresenter instance, com.valvilio.room.services.advertising.AdvertisingInfoManager advertisingInfoManager) {
    instance.advertisingInfoManager = advertisingInfoManager;
  }

  public static void injectRoomRewardManager(WebViewPresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectRoomRatTracker(WebViewPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionHelper(WebViewPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sessionHelper) {
    instance.sessionHelper = sessionHelper;
  }
}
