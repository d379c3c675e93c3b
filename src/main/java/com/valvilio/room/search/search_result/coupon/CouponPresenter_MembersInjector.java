/*
 * Assigns each injected field of CouponPresenter directly, with one static method per field. Each
 * method only stores the value it is given, with no check. The presenter's fields must therefore
 * stay non-private for these assignments to compile, and every one of them must be filled before
 * acquireCoupon or openItem runs, since both use several of them.
 */
package com.valvilio.room.search.search_result.coupon;

import android.content.res.Resources;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.GeneralApi;
import com.valvilio.room.services.api.SmartCouponApi;
import com.valvilio.room.services.push.appboy.AppboyService;

public final class CouponPresenter_MembersInjector {
  public static void injectResources(CouponPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectSharedPreferenceRepository(CouponPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectRoomRatTracker(CouponPresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectGeneralApi(CouponPresenter instance, GeneralApi generalApi) {
    instance.generalApi = generalApi;
  }

  public static void injectSmartCouponApi(CouponPresenter instance, SmartCouponApi smartCouponApi) {
    instance.smartCouponApi = smartCouponApi;
  }

  public static void injectAppboyService(CouponPresenter instance, AppboyService appboyService) {
    instance.appboyService = appboyService;
  }
}
