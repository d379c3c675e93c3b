package com.valvilio.room.common.web;

import android.content.res.Resources;
import android.webkit.CookieManager;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.services.advertising.AdvertisingInfoManager;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.ItemApi;
import com.valvilio.room.services.sso.SSOManager;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

/**
 * Each setter assigns a WebViewPresenter field directly, so those fields must stay non-private and
 * non-final. No null check is made, and whatever is passed is stored as is.
 */
public final class WebViewPresenter_MembersInjector {
  public static void setResources(WebViewPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void setCookieManager(WebViewPresenter instance, CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }

  public static void setSharedPreferenceRepository(WebViewPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void setNavigationHelper(WebViewPresenter instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void setAdvertisingInfoManager(WebViewPresenter instance,
      AdvertisingInfoManager advertisingInfoManager) {
    instance.advertisingInfoManager = advertisingInfoManager;
  }

  public static void setRoomRatTracker(WebViewPresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void setItemApi(WebViewPresenter instance, ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void setSsoManager(WebViewPresenter instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void setDeviceInformation(WebViewPresenter instance,
      DeviceInformation deviceInformation) {
    instance.deviceInformation = deviceInformation;
  }
}
